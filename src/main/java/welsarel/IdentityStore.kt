package welsarel

import java.util.UUID

/**
 * The tracked user's ids: the account id the app sets after sign-in ("" until then) and the
 * visitor id, made once per install and kept in PreInitStore.
 */
object IdentityStore {
    private const val KEY_ACCOUNT = "account_id"
    private const val KEY_VISITOR = "visitor_id"

    @JvmStatic
    fun accountId(): String = PreInitStore.value(KEY_ACCOUNT)

    @JvmStatic
    fun getAccountId(): String = accountId()

    @JvmStatic
    fun setAccountId(id: String?) = PreInitStore.putString(KEY_ACCOUNT, id)

    @JvmStatic
    @Synchronized
    fun visitorId(): String {
        val stored = PreInitStore.value(KEY_VISITOR)
        if (stored.isNotEmpty()) return stored
        val id = UUID.randomUUID().toString()
        PreInitStore.putString(KEY_VISITOR, id)
        return id
    }

    @JvmStatic
    fun getVisitorId(): String = visitorId()
}
