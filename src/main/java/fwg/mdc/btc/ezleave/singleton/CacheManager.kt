/*
 * Keeps one eagerly created, process-wide string-to-string map reached through getInstance; put
 * rejects empty keys with IllegalArgumentException and get returns null for keys never stored.
 */
package fwg.mdc.btc.ezleave.singleton

class CacheManager private constructor() {

    private val mCache: MutableMap<String, String>

    init {
        // LinkedHashMap keeps entries in insertion order, and putting an existing key replaces its
        // old value.
        mCache = LinkedHashMap()

        myInstancesCount++
    }

    fun put(key: String, value: String) {
        if (key.isEmpty()) {
            throw IllegalArgumentException("Key cannot be empty")
        }
        mCache.put(key, value)
    }

    operator fun get(key: String): String? {
        if (mCache.containsKey(key)) {
            return mCache[key]
        }
        return null
    }

    companion object {
        private val mInstance = CacheManager()
        var myInstancesCount = 0
        // Eu tenho um contador de todas instancias dessa classe.

        @Synchronized
        fun getInstance(): CacheManager // eu uso getter simples.
            = mInstance
    }
}
