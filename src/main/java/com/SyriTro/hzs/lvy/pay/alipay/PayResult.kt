package com.SyriTro.hzs.lvy.pay.alipay

/**
 * Copies the three known entries of the SDK result map into fields; a null map or missing key
 * leaves that field null.
 */
class PayResult(rawResult: Map<String?, String?>?) {

    var resultStatus: String? = null
    var memo: String? = null
    var result: String? = null

    init {
        if (rawResult != null) {
            // Null keys and keys other than the three below are skipped, so a map {"resultStatus"
            // to "6001", "extra" to "x"} yields resultStatus "6001" with memo and result null.
            for (key in rawResult.keys) {
                if (key == null) {
                    continue
                }

                when (key) {
                    "resultStatus" -> resultStatus = rawResult[key]
                    "result" -> result = rawResult[key]
                    "memo" -> memo = rawResult[key]
                }
            }
        }
    }
}
