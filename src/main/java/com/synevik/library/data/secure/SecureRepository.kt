package com.synevik.library.data.secure

import com.synevik.library.repository.models.local.InitModel

/** The init credentials, the customer session, the push token and the previous domain. */
interface SecureRepository {
    val initModel: InitModel?
    fun saveInitModel(initModel: InitModel)

    val secureSession: Session?
    fun saveSession(session: Session)

    /** Wipes the customer session; the init model and the push token stay. */
    fun clearSecrets()

    fun setSecureDomain(domain: String?)

    fun savePushToken(token: String)
    fun getFcmToken(): String?

    class Session(val token: String?)
}
