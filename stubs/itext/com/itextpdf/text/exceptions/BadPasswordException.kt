/*
 * Stand-in for iText 5's com.itextpdf.text.exceptions.BadPasswordException: thrown by the PdfReader stand-in
 * when PDFBox refuses the password (InvalidPasswordException), and by the PdfStamper stand-in when a reader
 * opened without the owner password is stamped while PdfReader.unethicalreading is off.
 */
package com.itextpdf.text.exceptions

import java.io.IOException

class BadPasswordException(message: String?) : IOException(message)
