/*
 * Holds the fixed pieces of the admin category screen as composable lambdas: icons, button
 * contents, dialog titles and texts, and text field labels. Each value is built once when the
 * object is first used, so callers that pass one of these slots get the same lambda instance on
 * every recomposition. The receiver type on each value decides where it fits: RowScope values go
 * into row-shaped button content, LazyItemScope into a lazy list item, and plain lambdas into any
 * slot without a scope.
 */
package com.example.ui.screens.admin

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.CloudSync
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.RestartAlt
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.ui.theme.NipKartBluePrimary
import com.example.ui.theme.NipKartRed

internal object ComposableSingletonsAdminCategoriesScreen {
    val backIcon: @Composable () -> Unit = @Composable {
        Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back", tint = Color(0xFF1E293B))
    }

    val setPresetButtonContent: @Composable RowScope.() -> Unit = @Composable {
        // The icon carries no contentDescription because the Text beside it already names the
        // action, so screen readers do not announce it twice.
        Icon(imageVector = Icons.Default.RestartAlt, contentDescription = null, modifier = Modifier.size(16.dp))
        Spacer(modifier = Modifier.width(4.dp))
        // Uses 11.5sp and SemiBold, unlike the 12.5sp regular text in the two button contents that
        // follow; change these together if the buttons should look alike.
        Text("২০টি সেট করুন", fontSize = 11.5.sp, fontWeight = FontWeight.SemiBold)
    }

    val loadPresetCategoriesButtonContent: @Composable RowScope.() -> Unit = @Composable {
        Icon(imageVector = Icons.Default.CloudSync, contentDescription = null, modifier = Modifier.size(16.dp))
        Spacer(modifier = Modifier.width(6.dp))
        Text("২০টি ক্যাটাগরি লোড করুন", fontSize = 12.5.sp)
    }

    val addNewButtonContent: @Composable RowScope.() -> Unit = @Composable {
        Icon(imageVector = Icons.Default.Add, contentDescription = null, modifier = Modifier.size(16.dp))
        Spacer(modifier = Modifier.width(4.dp))
        Text("নতুন যোগ করুন", fontSize = 12.5.sp)
    }

    val editCategoryIcon: @Composable () -> Unit = @Composable {
        // These icons have a contentDescription, unlike the icons inside the text buttons, because
        // no text sits next to them to name the action.
        Icon(imageVector = Icons.Default.Edit, contentDescription = "Edit Category", modifier = Modifier.size(20.dp), tint = NipKartBluePrimary)
    }

    val deleteCategoryIcon: @Composable () -> Unit = @Composable {
        Icon(imageVector = Icons.Default.Delete, contentDescription = "Delete Category", modifier = Modifier.size(20.dp), tint = NipKartRed)
    }

    /**
     * The LazyItemScope receiver lets this be passed straight as item content in a lazy list,
     * where it adds 80dp of empty space below the last row.
     */
    val listBottomSpacer: @Composable LazyItemScope.() -> Unit = @Composable {
        Spacer(modifier = Modifier.height(80.dp))
    }

    val addCategoryFabIcon: @Composable () -> Unit = @Composable {
        Icon(imageVector = Icons.Default.Add, contentDescription = "Add Category")
    }

    val presetDialogTitle: @Composable () -> Unit = @Composable {
        Text("২০টি নির্দিষ্ট ক্যাটাগরি সেট করবেন?")
    }

    val presetDialogText: @Composable () -> Unit = @Composable {
        // The counts shown in setPresetButtonContent, loadPresetCategoriesButtonContent,
        // presetDialogTitle and here all say 20, so keep them matching.
        Text("এটি আপনার বর্তমান অতিরিক্ত ক্যাটাগরিগুলি মুছে নির্দিষ্ট ২০টি ক্যাটাগরি (Grocery, Books, Mobile, Fashion ইত্যাদি) ক্রমানুসারে সেট করবে। আপনি কি নিশ্চিত?")
    }

    val presetDialogConfirmButtonText: @Composable RowScope.() -> Unit = @Composable {
        Text("হ্যাঁ, সেট করুন")
    }

    val presetDialogCancelButtonText: @Composable RowScope.() -> Unit = @Composable {
        // The cancel texts here, in deleteDialogCancelButtonText and in
        // editorDialogCancelButtonText are three separate lambdas with the same string, so
        // changing one leaves the other two as they were.
        Text("বাতিল")
    }

    val deleteButtonText: @Composable RowScope.() -> Unit = @Composable {
        // Unlike the other dialog button texts, this one sets its own color and bold weight, so it
        // does not take its color from the button it sits in.
        Text("মুছে ফেলুন", color = Color(0xFFD32F2F), fontWeight = FontWeight.Bold)
    }

    val deleteDialogCancelButtonText: @Composable RowScope.() -> Unit = @Composable {
        Text("বাতিল")
    }

    val deleteDialogTitle: @Composable () -> Unit = @Composable {
        Text("ক্যাটাগরি মুছে ফেলা")
    }

    val banglaNameLabel: @Composable () -> Unit = @Composable {
        Text("ক্যাটাগরির নাম (বাংলা) e.g. ইলেকট্রনিক্স")
    }

    val englishNameLabel: @Composable () -> Unit = @Composable {
        Text("Category Name (English / Slug) e.g. Electronics")
    }

    val displayOrderLabel: @Composable () -> Unit = @Composable {
        // The example values 1, 2, 3 in this label suggest a whole-number ordering index.
        Text("প্রদর্শনের ক্রম (Display Order Index e.g. 1, 2, 3)")
    }

    val imageUrlLabel: @Composable () -> Unit = @Composable {
        // The label marks the image URL field as optional.
        Text("Image HTTPS URL (ঐচ্ছিক)")
    }

    val saveButtonContent: @Composable RowScope.() -> Unit = @Composable {
        Icon(imageVector = Icons.Default.Check, contentDescription = null, modifier = Modifier.size(16.dp))
        Spacer(modifier = Modifier.width(4.dp))
        Text("সংরক্ষণ করুন")
    }

    val editorDialogCancelButtonText: @Composable RowScope.() -> Unit = @Composable {
        Text("বাতিল")
    }
}
