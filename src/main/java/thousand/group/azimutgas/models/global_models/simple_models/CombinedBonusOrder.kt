package thousand.group.azimutgas.models.global_models.simple_models

/**
 * The answer to a created order: the bonus it earns and the delivery time text.
 */
data class CombinedBonusOrder(var bonus: Int?, var time: String?)
