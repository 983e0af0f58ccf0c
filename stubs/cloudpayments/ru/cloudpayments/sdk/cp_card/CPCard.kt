// Stand-in for ru.cloudpayments.sdk.cp_card.CPCard (CloudPayments payment SDK), which is not
// served here and whose cryptogram only the payment provider could read. Only the members this
// app calls: the constructor, isValidNumber, isValidExpDate and cardCryptogram. It checks what a
// card form can check and takes no payment.
//
// Cryptogram format (read by the stand-in server in Shop.bindCard, stubs/server):
//   Base64 (standard alphabet, padded, no line breaks) of the UTF-8 text
//   "CPSTUB1|<publicId>|<first 6 digits>|<last 4 digits>|<MMYY>|<crc>"
//   where <crc> is the CRC32 of everything before the last "|", as 8 lower-case hex digits.
//   The full number and the CVV are not in it.
package ru.cloudpayments.sdk.cp_card

import android.util.Base64
import java.util.Calendar
import java.util.zip.CRC32

class CPCard(
    private val number: String,
    private val expDate: String,
    private val cvv: String
) {

    fun cardCryptogram(publicId: String): String {
        val digits = number.filter { it.isDigit() }
        val body = "CPSTUB1|$publicId|${digits.take(6)}|${digits.takeLast(4)}|$expDate"
        val crc = CRC32().apply { update(body.toByteArray(Charsets.UTF_8)) }.value
        val text = body + "|" + String.format("%08x", crc)
        return Base64.encodeToString(text.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
    }

    companion object {

        /** 13 to 19 digits (spaces allowed) whose Luhn check digit is right. */
        @JvmStatic
        fun isValidNumber(number: String): Boolean {
            val digits = number.replace(" ", "")
            if (digits.length !in 13..19 || !digits.all { it.isDigit() }) return false
            var sum = 0
            digits.reversed().forEachIndexed { index, char ->
                var digit = char - '0'
                if (index % 2 == 1) {
                    digit *= 2
                    if (digit > 9) digit -= 9
                }
                sum += digit
            }
            return sum % 10 == 0
        }

        /** "MMYY" with a month 01..12, valid to the end of that month; not yet past. */
        @JvmStatic
        fun isValidExpDate(expDate: String): Boolean {
            if (expDate.length != 4 || !expDate.all { it.isDigit() }) return false
            val month = expDate.substring(0, 2).toInt()
            val year = 2000 + expDate.substring(2, 4).toInt()
            if (month !in 1..12) return false
            val now = Calendar.getInstance()
            val thisYear = now.get(Calendar.YEAR)
            val thisMonth = now.get(Calendar.MONTH) + 1
            return year > thisYear || (year == thisYear && month >= thisMonth)
        }
    }
}
