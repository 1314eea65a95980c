// Stand-in for the maker's device configuration library (not served by any registry): the product name of user agents.
package lib.mobile.app.core.config.device.agent

/** What the app's user-agent strings call the product. */
object UserAgentConfig {
    @JvmStatic
    fun getProductName(): String = "FitnessStudio"
}
