package com.brateRen.core.utils

/** The app's language helper, under the core module's name for it. */
typealias LocaleHelper = pdfreader.pdfviewer.officetool.pdfscanner.other.utils.LocaleHelper
