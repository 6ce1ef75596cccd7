/*
 * Shows every product review to an admin, narrowed by a star-rating chip and a free-text search,
 * and lets the admin delete one after confirming it. AdminReviewsScreen collects the view model's
 * reviews and keeps three values in remembered state: the query, the chosen rating label and the
 * review awaiting deletion. It rebuilds the filtered list on each recomposition. Each row is built
 * by ReviewsScreenItemContent, which receives the same reviewToDelete state. ReviewCardContent
 * hands that state to its delete icon's handler. While the state is non-null the screen shows a
 * dialog whose confirm button calls deleteProductReview and then clears the state.
 */
package com.example.ui.screens.admin

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.data.model.ProductReview
import com.example.ui.theme.NipKartBluePrimary
import com.example.ui.viewmodel.NipKartViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// AdminReviewsScreen lives in this file, not in AdminReviewsScreen.kt: the hand-written
// `ComposableSingletons$AdminReviewsScreenKt` holds its stateless pieces and would clash with the
// class the Compose compiler generates for a file of that name.

@Composable
fun AdminReviewsScreen(
    viewModel: NipKartViewModel,
    onBack: () -> Unit
) {
    // System back runs the same onBack as the header arrow, so both leave the screen the same way.
    BackHandler(onBack = onBack)

    // Recomposes whenever allReviews emits; the header count below uses this full list, not the
    // filtered one.
    val reviews by viewModel.allReviews.collectAsState()
    val searchQuery = remember { mutableStateOf("") }
    // Holds a chip label exactly as written in ratingChips; the filter reads its first character,
    // so every label other than "All" must start with its digit.
    val selectedRatingFilter = remember { mutableStateOf("All") }
    // A non-null value opens the delete confirmation for that review.
    val reviewToDelete = remember { mutableStateOf<ProductReview?>(null) }

    val ratingChips = listOf("All", "5 ★", "4 ★", "3 ★", "2 ★", "1 ★")
    val query = searchQuery.value.trim()
    // A review must pass both tests. With the "4 ★" chip, first() is '4' and digitToInt() gives 4,
    // while review.rating.toInt() drops any fraction, so a rating of 4.7 counts as 4 and matches.
    // The query is trimmed and compared, ignoring case, against user name, product name, title and
    // comment; "ph" keeps a review whose product is "Phone Case". An empty query passes every
    // review.
    val filteredReviews = reviews.filter { review ->
        val matchesRating = selectedRatingFilter.value == "All" ||
            review.rating.toInt() == selectedRatingFilter.value.first().digitToInt()
        val matchesQuery = query.isEmpty() ||
            review.userName.contains(query, ignoreCase = true) ||
            review.productName.contains(query, ignoreCase = true) ||
            review.title.contains(query, ignoreCase = true) ||
            review.comment.contains(query, ignoreCase = true)
        matchesRating && matchesQuery
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFF8FAFC))
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(NipKartBluePrimary)
                .padding(horizontal = 8.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(onClick = onBack, content = `ComposableSingletons$AdminReviewsScreenKt`.backIcon)
            Spacer(Modifier.width(8.dp))
            Text(
                text = "Customer Reviews (${reviews.size})",
                color = Color.White,
                fontWeight = FontWeight.Bold,
                fontSize = 17.sp
            )
        }

        // Each keystroke updates searchQuery, which recomposes the screen and refilters the list.
        OutlinedTextField(
            value = searchQuery.value,
            onValueChange = { searchQuery.value = it },
            placeholder = `ComposableSingletons$AdminReviewsScreenKt`.searchPlaceholder,
            leadingIcon = `ComposableSingletons$AdminReviewsScreenKt`.searchIcon,
            singleLine = true,
            shape = RoundedCornerShape(12.dp),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 14.dp, vertical = 8.dp)
        )

        // Rating filter chips; one label is selected at a time.
        LazyRow(
            contentPadding = PaddingValues(horizontal = 14.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Every chip gets the label list and the shared selectedRatingFilter state, so
            // selecting a chip changes the filter above.
            items(
                count = ratingChips.size,
                key = ChipsKey({ it }, ratingChips),
                contentType = ChipsContentType(ChipsDefaultKey, ratingChips)
            ) { index ->
                ChipContent(ratingChips, selectedRatingFilter)(this, index)
            }
        }

        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(14.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // Also true when reviews exist but none pass the filters, so the same empty state
            // covers both cases.
            if (filteredReviews.isEmpty()) {
                item(content = `ComposableSingletons$AdminReviewsScreenKt`.noReviewsEmptyState)
            } else {
                // The key lambda maps each row to its review id; lazy lists reject duplicate keys,
                // so ids in the filtered list must be unique.
                items(
                    count = filteredReviews.size,
                    key = ReviewItemsKey({ (it as ProductReview).id }, filteredReviews),
                    contentType = ReviewItemsContentType(ReviewItemsDefaultKey, filteredReviews)
                ) { index ->
                    ReviewsScreenItemContent(filteredReviews, reviewToDelete)(this, index)
                }
            }
        }
    }

    if (reviewToDelete.value != null) {
        // Read once so the message and the confirm action both use this one review.
        val review = reviewToDelete.value!!
        // Tapping outside, Cancel and Delete each set reviewToDelete to null, which removes the
        // dialog on the next recomposition; Delete first passes the review id and its product id
        // to the view model.
        AlertDialog(
            onDismissRequest = { reviewToDelete.value = null },
            title = `ComposableSingletons$AdminReviewsScreenKt`.deleteReviewDialogTitle,
            text = {
                Text("Are you sure you want to delete the review by '${review.userName}' on '${review.productName}'?")
            },
            confirmButton = {
                TextButton(
                    onClick = {
                        viewModel.deleteProductReview(review.id, review.productId)
                        reviewToDelete.value = null
                    },
                    content = `ComposableSingletons$AdminReviewsScreenKt`.deleteButtonText
                )
            },
            dismissButton = {
                TextButton(
                    onClick = { reviewToDelete.value = null },
                    content = `ComposableSingletons$AdminReviewsScreenKt`.cancelButtonText
                )
            }
        )
    }
}

/**
 * Lays out one review card: name and star row, product, optional title and comment, the creation
 * date, and a delete icon on the right.
 */
@Composable
fun ReviewCardContent(
    review: ProductReview,
    reviewToDelete: MutableState<ProductReview?>
) {
    // Clamped so the star text always has five glyphs: a rating of 3 gives "★★★☆☆", a 7 gives five
    // filled stars and a negative value gives five empty ones.
    val stars = review.rating.toInt().coerceIn(0, 5)
    // Built on each recomposition with the device locale, so the short month name follows the
    // user's language.
    val dateFormat = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(12.dp),
        verticalAlignment = Alignment.Top
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // ifEmpty replaces only an empty name; a name made of spaces is shown as it is.
                Text(
                    text = review.userName.ifEmpty { "Customer" },
                    fontWeight = FontWeight.Bold,
                    fontSize = 13.sp,
                    color = Color(0xFF1E293B)
                )
                Spacer(Modifier.width(8.dp))
                Text(
                    text = "★".repeat(stars) + "☆".repeat(5 - stars),
                    color = Color(0xFFF59E0B),
                    fontSize = 12.sp
                )
            }
            Text(
                text = review.productName,
                fontSize = 11.sp,
                color = NipKartBluePrimary
            )
            // Title and comment are skipped when blank, so a rating-only review shows just name,
            // stars, product and date.
            if (review.title.isNotBlank()) {
                Spacer(Modifier.height(4.dp))
                Text(text = review.title, fontWeight = FontWeight.SemiBold, fontSize = 12.5.sp)
            }
            if (review.comment.isNotBlank()) {
                Text(text = review.comment, fontSize = 12.sp, color = Color(0xFF475569))
            }
            Spacer(Modifier.height(4.dp))
            // createdAt is read as milliseconds since the epoch, which is what Date(Long) expects.
            Text(
                text = dateFormat.format(Date(review.createdAt)),
                fontSize = 10.sp,
                color = Color(0xFF94A3B8)
            )
        }
        // remember(review) keeps one click handler while this card shows the same review and
        // builds a new one when the review changes; reviewToDelete is the screen's remembered
        // state object, so it stays the same across recompositions.
        IconButton(
            onClick = remember(review) { DeleteReviewOnClick(review, reviewToDelete) },
            content = `ComposableSingletons$AdminReviewsScreenKt`.deleteReviewIcon
        )
    }
}
