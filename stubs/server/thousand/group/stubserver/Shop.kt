// Stand-in for the shop's backend, which can't be had here: its in-memory state and rules
// (accounts, catalogue, basket, orders on a clock, addresses, cards, couriers and reviews).
// Everything is computed from what the app sends; nothing is kept after the process ends.
// The replies are maps in the JSON field names the app's models read (see StubServer).
// Callers hold the Shop's lock (synchronized(shop)) around every call.
package thousand.group.stubserver

import java.security.MessageDigest
import java.security.SecureRandom
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Base64
import java.util.zip.CRC32

/** An answer other than 200: [code] is the HTTP status, [message] goes into {"message": …}. */
class ShopError(val code: Int, override val message: String) : Exception(message)

class Shop(private val stepMillis: Long, private val clock: () -> Long = System::currentTimeMillis) {

    companion object {
        const val PAGE_SIZE = 10
        const val DEFAULT_AVATAR = "images/avatars/default.png"

        // Order statuses as the app colours them: 0 new, 2 courier on the way, 3 delivered, 4 cancelled.
        const val NEW = 0
        const val ON_THE_WAY = 2
        const val DELIVERED = 3
        const val CANCELLED = 4

        private val DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
        private val TIME = DateTimeFormatter.ofPattern("HH:mm")

        private val NAMES = mapOf(
            "ru" to mapOf("s0" to "Новый", "s2" to "Курьер в пути", "s3" to "Доставлен", "s4" to "Отменён",
                "card" to "Картой", "cash" to "Наличными", "courier" to "Курьером", "self" to "Самовывоз"),
            "kz" to mapOf("s0" to "Жаңа", "s2" to "Курьер жолда", "s3" to "Жеткізілді", "s4" to "Бас тартылды",
                "card" to "Картамен", "cash" to "Қолма-қол", "courier" to "Курьермен", "self" to "Өзі алып кету"),
            "en" to mapOf("s0" to "New", "s2" to "Courier on the way", "s3" to "Delivered", "s4" to "Cancelled",
                "card" to "Card", "cash" to "Cash", "courier" to "Courier", "self" to "Pickup")
        )

        /** Phones are compared by their last 10 digits, so "+7 701 …" and "8 701 …" are one number. */
        fun digits(phone: String?): String = phone?.filter { it.isDigit() }?.takeLast(10) ?: ""
    }

    class User(val id: Int, var phone: String, var passwordHash: String) {
        var verified = false
        var firstName: String? = null
        var lastName: String? = null
        var avatar = DEFAULT_AVATAR
        var lang = "ru"
        var push = 1
        var sound = 1
        var bonus = 0
        var deviceToken: String? = null
        var deviceType: String? = null
        var verifyCode: String? = null
        var resetCode: String? = null
        /** product id → quantity */
        val basket = LinkedHashMap<Int, Int>()
        val favourites = LinkedHashSet<Int>()
        /** Goods of an "order at once" or a repeated order, used by the next order instead of the basket. */
        var pending: Map<Int, Int>? = null
    }

    class Address(
        val id: Int, val userId: Int, val street: String, val home: String, val apartment: String?,
        val lat: Double, val long: Double, var saved: Boolean
    )

    class Card(val id: Int, val userId: Int, val firstSix: String, val lastFour: String, val fullname: String, val createdAt: Long)

    class Line(val productId: Int, val quantity: Int)

    class Order(
        val id: Int, val userId: Int, val lines: List<Line>, val deliveryType: String, val address: Address?,
        val payType: String, val cardId: Int?, val total: Int, val bonusUsed: Int, val bonusEarned: Int,
        val createdAt: Long
    ) {
        var status = NEW
        var courierId: Int? = null
        var outAt = 0L
    }

    class Review(
        val id: Int, val courierId: Int, val userId: Int?, val firstName: String?, val lastName: String?,
        val rating: Int, val text: String?, val createdAt: Long
    )

    private val random = SecureRandom()
    private var nextId = 1
    private fun newId() = nextId++

    private val goods = SeedData.goods.associateBy { it.id }
    private val sold = HashMap<Int, Int>().apply { SeedData.goods.forEach { put(it.id, it.sold) } }

    private val users = LinkedHashMap<Int, User>()
    private val tokens = HashMap<String, Int>()
    private val lastSms = HashMap<String, String>()
    private val addresses = LinkedHashMap<Int, Address>()
    private val cards = LinkedHashMap<Int, Card>()
    private val orders = LinkedHashMap<Int, Order>()
    private val reviews = ArrayList<Review>()
    /** Uploaded avatars: image path → bytes. */
    val uploads = HashMap<String, ByteArray>()

    init {
        nextId = 1000
        SeedData.reviews.forEach {
            val at = LocalDateTime.parse(it.date, DATE).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
            reviews.add(Review(newId(), it.courierId, null, it.firstName, it.lastName, it.rating, it.text, at))
        }
    }

    // ---------------------------------------------------------------- accounts

    fun lastCode(phone: String): String? = lastSms[digits(phone)]

    /**
     * No message leaves the process: the code is only printed and kept under the phone's last 10
     * digits, where lastCode reads it back. A newer code for the same number replaces the older
     * one.
     */
    private fun sendSms(phone: String, text: String, code: String) {
        lastSms[digits(phone)] = code
        println("[stub-server] SMS to $phone: $text $code")
    }

    private fun newCode() = String.format("%04d", random.nextInt(10000))

    private fun hash(password: String): String =
        MessageDigest.getInstance("SHA-256").digest(password.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }

    private fun byPhone(phone: String?): User? {
        val phoneDigits = digits(phone)
        if (phoneDigits.isEmpty()) return null
        return users.values.firstOrNull { digits(it.phone) == phoneDigits }
    }

    private fun newToken(user: User): String {
        val bytes = ByteArray(24).also { random.nextBytes(it) }
        val token = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)
        tokens[token] = user.id
        return token
    }

    /** The user of the token, or a 401. */
    fun userOf(token: String?): User =
        token?.let { tokens[it] }?.let { users[it] } ?: throw ShopError(401, "Unauthenticated: sign in again")

    fun userOrNull(token: String?): User? = token?.let { tokens[it] }?.let { users[it] }

    private fun required(value: String?, what: String): String =
        value?.trim()?.takeIf { it.isNotEmpty() } ?: throw ShopError(400, "The $what is required")

    fun signUp(phone: String?, password: String?, deviceType: String?, deviceToken: String?): Map<String, Any?> {
        val number = required(phone, "phone")
        if (digits(number).length < 10) throw ShopError(400, "The phone number is not correct")
        val pass = required(password, "password")
        if (pass.length < 3) throw ShopError(400, "The password must be at least 3 characters")
        var user = byPhone(number)
        if (user != null && user.verified) throw ShopError(409, "This phone number is already registered")
        if (user == null) {
            user = User(newId(), number, hash(pass))
            users[user.id] = user
        } else user.passwordHash = hash(pass)
        user.deviceType = deviceType
        user.deviceToken = deviceToken
        user.verifyCode = newCode()
        sendSms(user.phone, "Your sign-up code:", user.verifyCode!!)
        return userJson(user, null)
    }

    fun verify(phone: String?, code: String?): Map<String, Any?> {
        val user = byPhone(required(phone, "phone")) ?: throw ShopError(404, "No account has this phone number")
        val expected = user.verifyCode ?: throw ShopError(400, "No code was sent to this phone number")
        if (required(code, "code") != expected) throw ShopError(400, "The code is wrong")
        user.verifyCode = null
        user.verified = true
        return userJson(user, newToken(user))
    }

    fun resendCode(phone: String?) {
        val user = byPhone(required(phone, "phone")) ?: throw ShopError(404, "No account has this phone number")
        if (user.verified) throw ShopError(400, "This phone number is already confirmed")
        user.verifyCode = newCode()
        sendSms(user.phone, "Your sign-up code:", user.verifyCode!!)
    }

    fun signIn(phone: String?, password: String?, deviceType: String?, deviceToken: String?): Map<String, Any?> {
        val user = byPhone(required(phone, "phone")) ?: throw ShopError(404, "No account has this phone number")
        if (hash(required(password, "password")) != user.passwordHash) throw ShopError(400, "The password is wrong")
        if (!user.verified) throw ShopError(403, "This phone number is not confirmed yet: sign up again to get a code")
        deviceType?.let { user.deviceType = it }
        deviceToken?.let { user.deviceToken = it }
        return userJson(user, newToken(user))
    }

    fun resetPassword(phone: String?): Map<String, Any?> {
        val user = byPhone(required(phone, "phone")) ?: throw ShopError(404, "No account has this phone number")
        user.resetCode = newCode()
        sendSms(user.phone, "Your password reset code:", user.resetCode!!)
        return userJson(user, null)
    }

    fun checkResetCode(phone: String?, code: String?): Map<String, Any?> {
        val user = byPhone(required(phone, "phone")) ?: throw ShopError(404, "No account has this phone number")
        val expected = user.resetCode ?: throw ShopError(400, "No code was sent to this phone number")
        if (required(code, "code") != expected) throw ShopError(400, "The code is wrong")
        user.resetCode = null
        // The code came by SMS, so the phone is confirmed as well.
        user.verified = true
        return userJson(user, newToken(user))
    }

    fun changePassword(token: String?, password: String?): Map<String, Any?> {
        val user = userOf(token)
        val pass = required(password, "password")
        if (pass.length < 3) throw ShopError(400, "The password must be at least 3 characters")
        user.passwordHash = hash(pass)
        return userJson(user, token)
    }

    fun auth(token: String?, deviceToken: String?, deviceType: String?): Map<String, Any?> {
        val user = userOf(token)
        deviceToken?.let { user.deviceToken = it }
        deviceType?.let { user.deviceType = it }
        return userJson(user, token)
    }

    /** Only the fields present are changed; [avatar] is the uploaded image's bytes. */
    fun edit(token: String?, fields: Map<String, String>, avatar: ByteArray?): Map<String, Any?> {
        val user = userOf(token)
        if (avatar != null && avatar.isEmpty()) throw ShopError(400, "The photo is empty")
        // Everything is checked before anything changes.
        val phone = fields["phone"]?.trim()?.also {
            if (digits(it).length < 10) throw ShopError(400, "The phone number is not correct")
            val other = byPhone(it)
            if (other != null && other.id != user.id) throw ShopError(409, "This phone number belongs to another account")
        }
        val lang = fields["lang"]?.trim()?.also { if (it !in NAMES.keys) throw ShopError(400, "Unknown language: $it") }
        val push = fields["push"]?.trim()?.let { flag(it, "push") }
        val sound = fields["sound"]?.trim()?.let { flag(it, "sound") }
        phone?.let { user.phone = it }
        lang?.let { user.lang = it }
        push?.let { user.push = it }
        sound?.let { user.sound = it }
        fields["first_name"]?.let { user.firstName = it.trim() }
        fields["last_name"]?.let { user.lastName = it.trim() }
        fields["device_token"]?.let { user.deviceToken = it }
        fields["device_type"]?.let { user.deviceType = it }
        if (avatar != null) {
            val jpeg = avatar.size > 2 && avatar[0] == 0xFF.toByte() && avatar[1] == 0xD8.toByte()
            val path = "images/avatars/u${user.id}_${newId()}.${if (jpeg) "jpg" else "png"}"
            uploads[path] = avatar
            user.avatar = path
        }
        return userJson(user, token)
    }

    private fun flag(value: String, what: String): Int = when (value) {
        "1", "true" -> 1
        "0", "false" -> 0
        else -> throw ShopError(400, "The $what setting must be 0 or 1")
    }

    fun signOut(token: String?) {
        userOf(token)
        tokens.remove(token)
    }

    fun userJson(user: User, token: String?): Map<String, Any?> = linkedMapOf(
        "id" to user.id,
        "first_name" to user.firstName,
        "last_name" to user.lastName,
        "phone" to user.phone,
        "avatar" to user.avatar,
        "remember_token" to (token ?: ""),
        "bonus" to user.bonus,
        "lang" to user.lang,
        "push" to user.push,
        "sound" to user.sound,
        "basketCount" to user.basket.values.sum()
    )

    // ---------------------------------------------------------------- catalogue

    private fun good(id: Int): SeedGood = goods[id] ?: throw ShopError(404, "No such product: $id")

    fun productImage(id: Int) = "images/products/$id.png"

    private fun goodJson(product: SeedGood, pivot: Int? = null): Map<String, Any?> = linkedMapOf(
        "id" to product.id,
        "category_id" to product.categoryId,
        "pivot_product_id" to pivot,
        "title" to product.title,
        "short_description" to product.shortDescription,
        "description" to product.description,
        "price" to product.price,
        "image" to productImage(product.id)
    )

    private fun mostBought(): List<SeedGood> = SeedData.goods.sortedWith(compareBy({ -(sold[it.id] ?: 0) }, { it.id }))

    /** [promoBase] is the absolute base URL the banner links start with. */
    fun mainList(promoBase: String): Map<String, Any?> = linkedMapOf(
        "banners" to SeedData.banners.map {
            linkedMapOf("id" to it.id, "image" to "images/banners/${it.id}.png", "link" to "${promoBase}promo/${it.id}")
        },
        "categories" to SeedData.categories.map { sectionJson(it) }
    )

    private fun sectionJson(category: SeedCategory): Map<String, Any?> = linkedMapOf(
        "id" to category.id,
        "title" to category.title,
        "products" to SeedData.goods.filter { it.categoryId == category.id }.map { goodJson(it) }
    )

    fun mostPayed(): Map<String, Any?> = linkedMapOf(
        "id" to 0,
        "title" to "Most bought",
        "products" to mostBought().take(8).map { goodJson(it) }
    )

    fun categories(): List<Map<String, Any?>> = SeedData.categories.map { linkedMapOf("id" to it.id, "title" to it.title) }

    fun promoHtml(id: Int): String {
        val banner = SeedData.banners.firstOrNull { it.id == id } ?: throw ShopError(404, "No such banner: $id")
        return "<html><body><h2>${banner.title}</h2><p>${banner.text}</p></body></html>"
    }

    fun goodDetail(token: String?, id: Int): Map<String, Any?> {
        val product = good(id)
        val user = userOrNull(token)
        return linkedMapOf(
            "id" to product.id,
            "category_id" to product.categoryId,
            "pivot_product_id" to product.id,
            "title" to product.title,
            "short_description" to product.shortDescription,
            "description" to product.description,
            "price" to product.price,
            "in_favorite" to if (user != null && product.id in user.favourites) 1 else 0,
            "in_basket" to (user?.basket?.get(product.id) ?: 0),
            "images" to listOf(productImage(product.id), "images/products/${product.id}_2.png", "images/products/${product.id}_3.png"),
            "buy_with_it" to product.buyWith.map { goodJson(good(it), product.id) }
        )
    }

    fun toggleFavourite(token: String?, id: Int): Map<String, Any?> {
        val user = userOf(token)
        good(id)
        if (!user.favourites.remove(id)) user.favourites.add(id)
        return goodDetail(token, id)
    }

    fun favourites(token: String?, page: Int): Map<String, Any?> {
        val user = userOf(token)
        return paged(user.favourites.reversed().map { goodJson(good(it)) }, page)
    }

    fun search(text: String?, categoryId: Int?, popular: Boolean, page: Int): Map<String, Any?> {
        val words = text?.trim()?.lowercase()?.split(Regex("\\s+"))?.filter { it.isNotEmpty() } ?: emptyList()
        val list = (if (popular) mostBought() else SeedData.goods)
            .filter { categoryId == null || categoryId == 0 || it.categoryId == categoryId }
            .filter { product -> words.all { word -> product.title.lowercase().contains(word) || product.shortDescription.lowercase().contains(word) } }
        return paged(list.map { goodJson(it) }, page)
    }

    fun newsList(page: Int): Map<String, Any?> = paged(SeedData.news.map { newsJson(it) }, page)

    fun news(id: Int): Map<String, Any?> = newsJson(SeedData.news.firstOrNull { it.id == id } ?: throw ShopError(404, "No such news: $id"))

    private fun newsJson(news: SeedNews): Map<String, Any?> = linkedMapOf("id" to news.id, "title" to news.title, "html" to news.html)

    /** The Pagination model's shape; pages are numbered from 1. */
    private fun paged(all: List<Any?>, page: Int): Map<String, Any?> {
        val number = if (page < 1) 1 else page
        val from = ((number - 1) * PAGE_SIZE).coerceAtMost(all.size)
        val to = (from + PAGE_SIZE).coerceAtMost(all.size)
        return linkedMapOf(
            "current_page" to number,
            "data" to all.subList(from, to),
            "per_page" to PAGE_SIZE,
            "total" to all.size,
            "last_page" to maxOf(1, (all.size + PAGE_SIZE - 1) / PAGE_SIZE)
        )
    }

    // ---------------------------------------------------------------- basket

    private fun basketGoodJson(id: Int, quantity: Int): Map<String, Any?> {
        val product = good(id)
        return linkedMapOf(
            "id" to product.id,
            "title" to product.title,
            "short_description" to product.shortDescription,
            "price" to product.price,
            "quantity" to quantity,
            "image" to productImage(product.id)
        )
    }

    private fun countOf(value: String?): Int =
        required(value, "count").toIntOrNull()?.takeIf { it >= 1 } ?: throw ShopError(400, "The count must be a whole number of at least 1")

    private fun idOf(value: String?): Int =
        required(value, "product").toIntOrNull() ?: throw ShopError(400, "The product id is not a number")

    fun basketAdd(token: String?, productId: String?, count: String?) {
        val user = userOf(token)
        val id = idOf(productId)
        val added = countOf(count)
        good(id)
        user.basket[id] = (user.basket[id] ?: 0) + added
        user.pending = null
    }

    fun basketList(token: String?): Map<String, Any?> {
        val user = userOf(token)
        user.pending = null
        return linkedMapOf("result" to linkedMapOf("products" to user.basket.map { (id, quantity) -> basketGoodJson(id, quantity) }))
    }

    fun basketCount(token: String?): Map<String, Any?> {
        val user = userOf(token)
        return userJson(user, token)
    }

    fun basketUpdate(token: String?, productId: String?, count: String?): Map<String, Any?> {
        val user = userOf(token)
        val id = idOf(productId)
        val quantity = countOf(count)
        if (id !in user.basket) throw ShopError(404, "This product is not in the basket")
        user.basket[id] = quantity
        user.pending = null
        return basketGoodJson(id, quantity)
    }

    fun basketDelete(token: String?, productId: String?) {
        val user = userOf(token)
        val id = idOf(productId)
        if (user.basket.remove(id) == null) throw ShopError(404, "This product is not in the basket")
        user.pending = null
    }

    // ---------------------------------------------------------------- addresses and cards

    fun addressJson(address: Address): Map<String, Any?> = linkedMapOf(
        "id" to address.id, "user_id" to address.userId, "street" to address.street, "home" to address.home, "apartment" to address.apartment,
        "lat" to address.lat, "long" to address.long
    )

    fun addresses(token: String?): List<Map<String, Any?>> {
        val user = userOf(token)
        return addresses.values.filter { it.userId == user.id && it.saved }.map { addressJson(it) }
    }

    private fun newAddress(user: User, street: String?, home: String?, apartment: String?, lat: String?, long: String?, saved: Boolean): Address {
        val streetName = required(street, "street")
        val houseNumber = required(home, "house number")
        val address = Address(
            newId(), user.id, streetName, houseNumber, apartment?.trim()?.takeIf { it.isNotEmpty() },
            lat?.trim()?.toDoubleOrNull() ?: 0.0, long?.trim()?.toDoubleOrNull() ?: 0.0, saved
        )
        addresses[address.id] = address
        return address
    }

    fun addAddress(token: String?, street: String?, home: String?, apartment: String?, lat: String?, long: String?): Map<String, Any?> =
        addressJson(newAddress(userOf(token), street, home, apartment, lat, long, true))

    fun deleteAddress(token: String?, id: Int) {
        val user = userOf(token)
        val address = addresses[id]?.takeIf { it.userId == user.id && it.saved } ?: throw ShopError(404, "No such address")
        // Orders keep their copy of it.
        address.saved = false
    }

    fun cardJson(card: Card): Map<String, Any?> = linkedMapOf(
        "id" to card.id, "user_id" to card.userId, "cardFirstSix" to card.firstSix, "cardLastFour" to card.lastFour,
        "fullname" to card.fullname, "created_at" to date(card.createdAt), "updated_at" to date(card.createdAt)
    )

    fun cards(token: String?): List<Map<String, Any?>> {
        val user = userOf(token)
        return cards.values.filter { it.userId == user.id }.map { cardJson(it) }
    }

    /**
     * Reads the cryptogram the CPCard stand-in makes (stubs/cloudpayments/ru/cloudpayments/sdk/cp_card/CPCard.kt):
     * Base64("CPSTUB1|publicId|first6|last4|MMYY|crc32 hex of the text before the last '|'").
     */
    fun bindCard(token: String?, cryptogram: String?, fullname: String?): Card {
        val user = userOf(token)
        val crypto = required(cryptogram, "card cryptogram")
        val name = required(fullname, "card holder's name")
        val bad = ShopError(400, "The card data could not be read")
        // No payment service is asked. The card is read from the cryptogram itself, and a bad
        // Base64 text, a wrong part count or prefix, a CRC mismatch or a wrong digit pattern all
        // give the same 400.
        val text = try {
            String(Base64.getDecoder().decode(crypto.trim()), Charsets.UTF_8)
        } catch (e: IllegalArgumentException) {
            throw bad
        }
        val parts = text.split("|")
        // parts[1], the publicId, is split out but never compared with anything, so any value
        // passes.
        if (parts.size != 6 || parts[0] != "CPSTUB1") throw bad
        val crc = CRC32().apply { update(parts.subList(0, 5).joinToString("|").toByteArray(Charsets.UTF_8)) }.value
        if (parts[5] != String.format("%08x", crc)) throw bad
        val (first6, last4, exp) = Triple(parts[2], parts[3], parts[4])
        if (!first6.matches(Regex("\\d{6}")) || !last4.matches(Regex("\\d{4}")) || !exp.matches(Regex("\\d{4}"))) throw bad
        val month = exp.substring(0, 2).toInt()
        val year = 2000 + exp.substring(2, 4).toInt()
        val now = LocalDateTime.ofInstant(Instant.ofEpochMilli(clock()), ZoneId.systemDefault())
        // Example: exp "0125" gives month 1, year 2025, so 2025*12+1 = 24301. The card is refused
        // only when that is below now.year*12+now.monthValue, so it is still accepted during its
        // expiry month.
        if (month !in 1..12 || year * 12 + month < now.year * 12 + now.monthValue) throw ShopError(400, "The card has expired")
        if (cards.values.any { it.userId == user.id && it.firstSix == first6 && it.lastFour == last4 })
            throw ShopError(409, "This card is already saved")
        val card = Card(newId(), user.id, first6, last4, name, clock())
        cards[card.id] = card
        return card
    }

    /** The 3-D Secure page the app shows after binding (the issuer's check is not had here: it passes at once). */
    fun threeDsPage(card: Card): String =
        "<html><head><meta name=\"viewport\" content=\"width=device-width\"></head><body>" +
        "<h3>3-D Secure</h3><p>Card ${card.firstSix.take(4)} ${card.firstSix.drop(4)}** **** ${card.lastFour} " +
        "(${card.fullname}) is confirmed and saved.</p><p>You can go back to the app.</p></body></html>"

    fun deleteCard(token: String?, id: Int) {
        val user = userOf(token)
        cards[id]?.takeIf { it.userId == user.id } ?: throw ShopError(404, "No such card")
        cards.remove(id)
    }

    // ---------------------------------------------------------------- orders

    fun orderOnce(token: String?, id: Int) {
        val user = userOf(token)
        good(id)
        user.pending = mapOf(id to 1)
    }

    fun recreate(token: String?, orderId: String?) {
        val user = userOf(token)
        val order = ownOrder(user, orderId)
        user.pending = order.lines.associate { it.productId to it.quantity }
    }

    private fun ownOrder(user: User, id: String?): Order {
        val orderId = required(id, "order id").toIntOrNull() ?: throw ShopError(400, "The order id is not a number")
        return orders[orderId]?.takeIf { it.userId == user.id } ?: throw ShopError(404, "No such order")
    }

    /** Answers with the bonus the order earns and the time it is due. */
    fun createOrder(token: String?, params: Map<String, String>): Map<String, Any?> {
        val user = userOf(token)
        val fromBasket = user.pending == null
        val items = user.pending ?: user.basket.toMap()
        if (items.isEmpty()) throw ShopError(400, "The basket is empty")
        val deliveryType = params["delivery_type"]?.trim() ?: "courier"
        val address: Address? = when (deliveryType) {
            "courier" -> {
                val addressId = params["address_id"]?.trim()?.toIntOrNull() ?: 0
                if (addressId != 0)
                    addresses[addressId]?.takeIf { it.userId == user.id && it.saved } ?: throw ShopError(404, "No such address")
                else newAddress(user, params["street"], params["home"], params["apartment"], params["lat"], params["long"], false)
            }
            "self" -> null
            else -> throw ShopError(400, "Unknown delivery type: $deliveryType")
        }
        val payType = params["pay_type"]?.trim() ?: throw ShopError(400, "The payment type is required")
        val cardId: Int? = when (payType) {
            "card" -> {
                val id = params["card_id"]?.trim()?.toIntOrNull() ?: throw ShopError(400, "Choose a card")
                cards[id]?.takeIf { it.userId == user.id }?.id ?: throw ShopError(404, "No such card")
            }
            "cash" -> null
            else -> throw ShopError(400, "Unknown payment type: $payType")
        }
        val total = items.entries.sumOf { (id, quantity) -> good(id).price * quantity }
        val bonusUsed = if (params["bonus"]?.trim() == "1") minOf(user.bonus, total) else 0
        val bonusEarned = (total - bonusUsed) * SeedData.BONUS_PERCENT / 100
        val now = clock()
        val order = Order(
            newId(), user.id, items.map { (id, quantity) -> Line(id, quantity) }, deliveryType, address, payType, cardId,
            total, bonusUsed, bonusEarned, now
        )
        orders[order.id] = order
        user.bonus -= bonusUsed
        items.forEach { (id, quantity) -> sold[id] = (sold[id] ?: 0) + quantity }
        if (fromBasket) user.basket.clear() else user.pending = null
        // The promised time is just two steps after creation. That is the moment tick delivers a
        // courier order that went out on time, and the moment it delivers a pickup order.
        val due = LocalDateTime.ofInstant(Instant.ofEpochMilli(now + 2 * stepMillis), ZoneId.systemDefault())
        return linkedMapOf("order_id" to order.id, "bonus" to bonusEarned, "time" to due.format(TIME))
    }

    fun cancel(token: String?, orderId: String?) {
        val user = userOf(token)
        val order = ownOrder(user, orderId)
        if (order.status != NEW && order.status != ON_THE_WAY) throw ShopError(400, "This order can no longer be cancelled")
        order.status = CANCELLED
        user.bonus += order.bonusUsed
        order.lines.forEach { sold[it.productId] = (sold[it.productId] ?: 0) - it.quantity }
    }

    /** Moves orders along: new → courier on the way (a courier is given) → delivered, one step each. */
    fun tick() {
        // Orders move only by this clock. With stepMillis 60000, a courier order made at t goes
        // out from t+60000 and is delivered from t+120000. outAt is set to t+60000 rather than to
        // now, so a late tick does not shift the courier's path. If both thresholds have passed,
        // one tick does both steps. A pickup order goes straight from new to delivered at
        // t+120000. Cancelled and delivered orders are left alone.
        val now = clock()
        orders.values.forEach { order ->
            val age = now - order.createdAt
            if (order.deliveryType == "courier") {
                if (order.status == NEW && age >= stepMillis) {
                    order.status = ON_THE_WAY
                    order.outAt = order.createdAt + stepMillis
                    order.courierId = freeCourier()
                }
                if (order.status == ON_THE_WAY && age >= 2 * stepMillis) deliver(order)
            } else if (order.status == NEW && age >= 2 * stepMillis) deliver(order)
        }
    }

    /** For tests: the order's next status comes now instead of on the clock (a courier is given as it goes out). */
    fun moveOn(orderId: Int) {
        val order = orders[orderId] ?: throw ShopError(404, "No such order")
        if (order.status == NEW && order.deliveryType == "courier") {
            order.status = ON_THE_WAY
            order.outAt = clock()
            order.courierId = freeCourier()
        } else if (order.status == NEW || order.status == ON_THE_WAY) deliver(order)
    }

    private fun deliver(order: Order) {
        order.status = DELIVERED
        users[order.userId]?.let { it.bonus += order.bonusEarned }
    }

    /**
     * A courier's load is its count of orders on the way. The first courier with the fewest is
     * taken, so with none busy it is courier 1. The !! holds only while SeedData.couriers is not
     * empty.
     */
    private fun freeCourier(): Int = SeedData.couriers.minByOrNull { courier ->
        orders.values.count { it.status == ON_THE_WAY && it.courierId == courier.id }
    }!!.id

    private fun name(user: User, key: String) = (NAMES[user.lang] ?: NAMES.getValue("ru")).getValue(key)

    private fun linesJson(order: Order) = order.lines.map { basketGoodJson(it.productId, it.quantity) }

    fun orders(token: String?, page: Int): Map<String, Any?> {
        val user = userOf(token)
        val list = orders.values.filter { it.userId == user.id }.sortedByDescending { it.id }.map { order ->
            linkedMapOf(
                "id" to order.id,
                "status" to order.status,
                "user_id" to order.userId,
                "address_id" to (order.address?.id ?: 0),
                "card_id" to order.cardId,
                "pay_type" to order.payType,
                "delivery_type" to order.deliveryType,
                "total_price" to order.total,
                "courier_id" to order.courierId,
                "bonus" to order.bonusEarned,
                "status_name" to name(user, "s${order.status}"),
                "created_at" to date(order.createdAt),
                "baskets" to linesJson(order)
            )
        }
        return paged(list, page)
    }

    fun orderDetail(token: String?, id: Int): Map<String, Any?> {
        val user = userOf(token)
        val order = ownOrder(user, id.toString())
        return linkedMapOf(
            "id" to order.id,
            "status" to order.status,
            "status_name" to name(user, "s${order.status}"),
            "courier_id" to order.courierId,
            "address" to order.address?.let { addressJson(it) },
            "pay_type" to order.payType,
            "pay_type_name" to name(user, order.payType),
            "delivery_type" to order.deliveryType,
            "delivery_type_name" to name(user, order.deliveryType),
            "total_price" to order.total,
            "bonus" to order.bonusEarned,
            "baskets" to linesJson(order),
            "created_at" to date(order.createdAt)
        )
    }

    /** Where the courier of an order on its way is: from the pickup point to the address, over one step. */
    fun courierPosition(userId: Int, orderId: Int): Pair<Double, Double>? {
        val order = orders[orderId]?.takeIf { it.userId == userId && it.status == ON_THE_WAY } ?: return null
        val address = order.address ?: return null
        // The courier's position is computed, not reported. It lies on a straight line from
        // SHOP_LAT/SHOP_LONG to the address. An address saved as 0.0, 0.0 gets a point from its
        // text's hash, at most 0.0999 degrees north and east of a fixed corner. The point is the
        // same for the same street and home.
        val (toLat, toLong) = if (address.lat != 0.0 || address.long != 0.0) address.lat to address.long else {
            // Typed addresses come without coordinates: place them in town, the same place each time.
            val hash = (address.street + "|" + address.home).hashCode().toLong() and 0x7fffffff
            (43.20 + (hash % 1000) / 10000.0) to (76.85 + (hash / 1000 % 1000) / 10000.0)
        }
        // progress is 0 at outAt and 1 a full step later. Example: with a step of 60000 ms, 30000
        // ms after outAt gives 0.5, the midpoint. After that the courier waits at the address
        // until tick delivers the order.
        val progress = ((clock() - order.outAt).toDouble() / stepMillis).coerceIn(0.0, 1.0)
        return (SeedData.SHOP_LAT + (toLat - SeedData.SHOP_LAT) * progress) to (SeedData.SHOP_LONG + (toLong - SeedData.SHOP_LONG) * progress)
    }

    fun userIdOf(token: String?): Int? = token?.let { tokens[it] }

    fun ownsOrder(userId: Int, orderId: Int): Boolean = orders[orderId]?.userId == userId

    // ---------------------------------------------------------------- couriers and reviews

    private fun courier(id: Int): SeedCourier = SeedData.couriers.firstOrNull { it.id == id } ?: throw ShopError(404, "No such courier: $id")

    fun courierJson(id: Int): Map<String, Any?> {
        val courier = courier(id)
        val own = reviews.filter { it.courierId == id }
        val rating = if (own.isEmpty()) 0.0 else Math.round(own.sumOf { it.rating }.toDouble() / own.size * 10) / 10.0
        return linkedMapOf(
            "id" to courier.id,
            "first_name" to courier.firstName,
            "middle_name" to courier.middleName,
            "last_name" to courier.lastName,
            "avatar" to "images/couriers/${courier.id}.png",
            "phone" to courier.phone,
            "email" to courier.email,
            "lang" to "ru",
            "push" to 1,
            "sound" to 1,
            "reviews_count" to own.size,
            "rating" to rating,
            "city" to courier.city
        )
    }

    private fun reviewJson(review: Review): Map<String, Any?> {
        val author = review.userId?.let { users[it] }
        return linkedMapOf(
            "id" to review.id,
            "courier_id" to review.courierId,
            "user_id" to review.userId,
            "rating" to review.rating,
            "text" to review.text,
            "first_name" to (author?.firstName ?: review.firstName),
            "last_name" to (author?.lastName ?: review.lastName),
            "avatar" to (author?.avatar ?: DEFAULT_AVATAR),
            "created_at" to date(review.createdAt),
            "updated_at" to date(review.createdAt)
        )
    }

    fun reviews(courierId: Int, page: Int): Map<String, Any?> {
        courier(courierId)
        return paged(reviews.filter { it.courierId == courierId }.sortedByDescending { it.createdAt }.map { reviewJson(it) }, page)
    }

    fun addReview(token: String?, courierId: Int, rating: String?, text: String?): Map<String, Any?> {
        val user = userOf(token)
        courier(courierId)
        val stars = required(rating, "rating").toIntOrNull()?.takeIf { it in 1..5 } ?: throw ShopError(400, "The rating must be from 1 to 5")
        val review = Review(newId(), courierId, user.id, null, null, stars, text?.trim()?.takeIf { it.isNotEmpty() }, clock())
        reviews.add(review)
        return reviewJson(review)
    }

    private fun date(millis: Long): String = LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault()).format(DATE)
}
