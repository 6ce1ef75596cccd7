package com.example.ui.screens.admin

/** Default content type for list items: none. */
private val NullItemContentType: (Any?) -> Any? = { null }
