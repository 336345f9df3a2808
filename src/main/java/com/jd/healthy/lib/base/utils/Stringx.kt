/*
 * Regex validators that compile their pattern on each call.
 */
package com.jd.healthy.lib.base.utils

import java.util.regex.Pattern

/**
 * Accepts exactly 11 digits that start with 1.
 */
fun String.isMobile() = Pattern.compile("^1[0-9]{10}$").matcher(this).matches()

/**
 * Accepts 6 to 16 letters and digits, but rejects strings made only of digits or only of letters.
 */
fun String.isPwdCorrect() = Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$").matcher(this).matches()
