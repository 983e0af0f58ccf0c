// Stand-in for the shop's backend, which can't be had here: the catalogue it starts with, kept as
// data (categories with goods, banners, news, the privacy text, phones, the pickup point and the
// couriers with their reviews). Shop copies it at start; nothing here changes at run time.
// Image paths are relative to the server's base URL; StubServer draws a placeholder PNG for each.
package thousand.group.stubserver

class SeedCategory(val id: Int, val title: String)

/** [sold] is how many were sold before the stand-in started; orders add to it ("most bought"). */
class SeedGood(
    val id: Int,
    val categoryId: Int,
    val title: String,
    val shortDescription: String,
    val description: String,
    val price: Int,
    val sold: Int,
    val buyWith: List<Int>
)

class SeedBanner(val id: Int, val title: String, val text: String)

class SeedNews(val id: Int, val title: String, val html: String)

class SeedCourier(
    val id: Int,
    val firstName: String,
    val middleName: String,
    val lastName: String,
    val phone: String,
    val email: String?,
    val city: String
)

/** [date] is "yyyy-MM-dd HH:mm:ss". */
class SeedReview(
    val courierId: Int,
    val firstName: String,
    val lastName: String,
    val rating: Int,
    val text: String?,
    val date: String
)

object SeedData {

    const val SUPPORT_PHONE = "+77270000101"
    const val TECH_SUPPORT_PHONE = "+77270000102"
    const val CALL_CENTER_PHONE = "+77270000103"

    const val PICKUP_ADDRESS = "Almaty, 15 Sample Street, warehouse gate 2 (daily 9:00-20:00)"

    /** Where couriers set out from (the pickup point). */
    const val SHOP_LAT = 43.238949
    const val SHOP_LONG = 76.889709

    /** Share of the money paid (after bonuses) that comes back as bonus, in percent. */
    const val BONUS_PERCENT = 5

    val categories = listOf(
        SeedCategory(1, "Gas cylinders"),
        SeedCategory(2, "Refills"),
        SeedCategory(3, "Equipment")
    )

    val goods = listOf(
        SeedGood(1, 1, "Gas cylinder 5 l", "Steel, with valve, filled",
            "A small steel cylinder for camping stoves and burners. Sold filled, with a checked valve.",
            9500, 14, listOf(9, 10, 12)),
        SeedGood(2, 1, "Gas cylinder 12 l", "Steel, with valve, filled",
            "The usual cylinder for a kitchen stove. Sold filled, with a checked valve.",
            14500, 31, listOf(9, 10, 11)),
        SeedGood(3, 1, "Gas cylinder 27 l", "Steel, with valve, filled",
            "A larger cylinder for a house or a small café. Sold filled, with a checked valve.",
            19900, 22, listOf(9, 10, 13)),
        SeedGood(4, 1, "Gas cylinder 50 l", "Steel, with valve, filled",
            "A large cylinder for heating and bigger kitchens. Sold filled, with a checked valve.",
            26900, 9, listOf(9, 10, 13)),
        SeedGood(5, 2, "Refill 5 l", "Exchange of an empty 5 l cylinder",
            "We take your empty 5 l cylinder and bring a full, checked one.",
            1600, 40, listOf(1, 12)),
        SeedGood(6, 2, "Refill 12 l", "Exchange of an empty 12 l cylinder",
            "We take your empty 12 l cylinder and bring a full, checked one.",
            3200, 95, listOf(2, 9, 13)),
        SeedGood(7, 2, "Refill 27 l", "Exchange of an empty 27 l cylinder",
            "We take your empty 27 l cylinder and bring a full, checked one.",
            6900, 57, listOf(3, 9, 13)),
        SeedGood(8, 2, "Refill 50 l", "Exchange of an empty 50 l cylinder",
            "We take your empty 50 l cylinder and bring a full, checked one.",
            11500, 26, listOf(4, 9, 13)),
        SeedGood(9, 3, "Gas regulator", "Pressure regulator with gauge",
            "Keeps the pressure steady between the cylinder and the stove. Fits every cylinder we sell.",
            3500, 33, listOf(10, 11)),
        SeedGood(10, 3, "Gas hose 2 m", "Rubber-fabric hose, 2 metres",
            "A flexible hose to connect the regulator to a stove. Use clamps at both ends.",
            1800, 28, listOf(9, 11)),
        SeedGood(11, 3, "Hose clamps (pair)", "Stainless steel",
            "Two worm-drive clamps for gas hoses from 9 to 16 mm.",
            400, 45, listOf(10)),
        SeedGood(12, 3, "Camping burner", "One-ring burner for 5 l cylinders",
            "A light burner that screws onto a 5 l cylinder. Good for the garden and trips.",
            5200, 12, listOf(1, 5)),
        SeedGood(13, 3, "Gas leak detector", "Battery-powered, with alarm",
            "Sounds an alarm when it smells gas in the air. Hang it near the stove or the cylinder.",
            7800, 7, listOf(6, 9))
    )

    val banners = listOf(
        SeedBanner(1, "Refill in an hour", "Order a refill before 18:00 and a courier brings it within the hour."),
        SeedBanner(2, "Bonuses on every order", "Five percent of every order comes back as bonus for the next one."),
        SeedBanner(3, "Check your hose", "Hoses dry out: change yours every two years. Hoses and clamps are in Equipment.")
    )

    val news = listOf(
        SeedNews(1, "We now deliver on Sundays", "<h3>We now deliver on Sundays</h3><p>Couriers work seven days a week from 9:00 to 20:00.</p>"),
        SeedNews(2, "New 5 l cylinders", "<h3>New 5 l cylinders</h3><p>Light steel cylinders for camping are back in stock.</p>"),
        SeedNews(3, "Pay with bonuses", "<h3>Pay with bonuses</h3><p>Bonuses from earlier orders can pay for part of a new one.</p>"),
        SeedNews(4, "Safety first", "<h3>Safety first</h3><p>Keep cylinders upright, away from heat, in a ventilated place.</p>"),
        SeedNews(5, "Track your courier", "<h3>Track your courier</h3><p>Open an order on its way to see the courier on the map.</p>"),
        SeedNews(6, "Cards in the app", "<h3>Cards in the app</h3><p>Save a card once and pay for orders in one tap.</p>"),
        SeedNews(7, "Winter hours", "<h3>Winter hours</h3><p>From December the pickup point closes at 19:00.</p>"),
        SeedNews(8, "Leak detectors", "<h3>Leak detectors</h3><p>A detector near the stove warns you before a leak becomes dangerous.</p>"),
        SeedNews(9, "Rate your courier", "<h3>Rate your courier</h3><p>Tell us how the delivery went: every review is read.</p>"),
        SeedNews(10, "Regulators checked", "<h3>Regulators checked</h3><p>Every regulator we sell is checked for pressure before it leaves.</p>"),
        SeedNews(11, "More couriers", "<h3>More couriers</h3><p>Three new couriers joined us, so deliveries come sooner.</p>"),
        SeedNews(12, "Exchange any cylinder", "<h3>Exchange any cylinder</h3><p>We refill cylinders bought elsewhere too, if they pass the check.</p>")
    )

    const val PRIVACY_TEXT =
        "We keep your phone number, name, photo, delivery addresses and order history to deliver your orders " +
        "and to let you see them in the app.\n\n" +
        "Card numbers are not stored by us: only the first six and the last four digits are kept, to show " +
        "you which card is which.\n\n" +
        "We do not give your data to anyone except the courier who brings your order, who sees your name, " +
        "phone and address.\n\n" +
        "You can change your data in the profile, and delete your addresses and cards at any time."

    val couriers = listOf(
        SeedCourier(1, "Arman", "Serikovich", "Nurlanov", "+77010000001", "arman.courier@example.com", "Almaty"),
        SeedCourier(2, "Daniyar", "Bolatovich", "Kairatov", "+77010000002", null, "Almaty"),
        SeedCourier(3, "Sergey", "Ivanovich", "Petrov", "+77010000003", "sergey.courier@example.com", "Almaty")
    )

    val reviews = listOf(
        SeedReview(1, "Aigerim", "S.", 5, "Fast and polite, carried the cylinder up to the flat.", "2024-03-02 12:40:00"),
        SeedReview(1, "Timur", "K.", 4, "Came a bit late but called ahead.", "2024-03-09 18:05:00"),
        SeedReview(1, "Olga", "M.", 5, null, "2024-03-15 10:20:00"),
        SeedReview(2, "Marat", "A.", 5, "Connected the regulator and checked for leaks.", "2024-02-21 16:00:00"),
        SeedReview(2, "Dana", "B.", 3, "Delivered, but the cylinder was dirty.", "2024-03-01 11:30:00"),
        SeedReview(3, "Yerlan", "T.", 4, "All fine.", "2024-03-11 09:15:00"),
        SeedReview(3, "Natalia", "P.", 5, "Very careful, thank you!", "2024-03-18 19:45:00")
    )
}
