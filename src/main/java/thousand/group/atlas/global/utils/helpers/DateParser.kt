package thousand.group.atlas.global.utils.helpers

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

object DateParser {

    /**
     * Reads the date part ("yyyy-MM-dd") at the start of a server date such as
     * "2020-03-05 14:20:00" and gives it as "5 March 2020", with the month name in the default
     * locale. A date that does not start that way is returned unchanged.
     */
    fun formatToFullMonthNameWithYearCreate(date: String): String {
        return try {
            val parsed = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date.take(10))
            if (parsed == null) date
            else SimpleDateFormat("d MMMM yyyy", Locale.getDefault()).format(parsed)
        } catch (e: ParseException) {
            date
        }
    }
}
