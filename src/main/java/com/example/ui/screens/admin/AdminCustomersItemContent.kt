package com.example.ui.screens.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.example.data.model.UserProfile
import com.example.ui.viewmodel.NipKartViewModel

import java.text.SimpleDateFormat

// Renders one customer row; assigning a coupon pre-fills the dialog with "SAVE20" for all categories.
internal class AdminCustomersItemContent(private val items: List<UserProfile>, private val dateFormat: SimpleDateFormat, private val viewModel: NipKartViewModel, private val couponCodeInput: MutableState<String>, private val couponSelectedCategory: MutableState<String>, private val showCouponDialogForUser: MutableState<UserProfile?>) { @Composable operator fun invoke(scope: LazyItemScope, index: Int) { val user = items[index]; CustomerItemCard(user, dateFormat, onUpdateStatus = { newStatus -> viewModel.updateUserStatus(user.uid, newStatus) }, onUpdateRole = { role -> viewModel.updateUserRole(user.uid, role) }, onUpdateMembership = { isMember -> viewModel.updateUserMemberStatus(user.uid, isMember) }, onAssignCoupon = { couponCodeInput.value = "SAVE20"; couponSelectedCategory.value = "All"; showCouponDialogForUser.value = user }, onShowToast = { msg -> viewModel.showToast(msg) }); } }
