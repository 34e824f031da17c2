package com.google.android.ump

/** Stand-in for the User Messaging Platform's FormError; consent never fails here. */
class FormError(val errorCode: Int, val message: String)
