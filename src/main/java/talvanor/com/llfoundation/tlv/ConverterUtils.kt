/*
 * Stateless text helpers: each byte becomes two uppercase hex digits, and a string shorter than a
 * target width gets '0' characters prefixed until it reaches that width.
 */
package talvanor.com.llfoundation.tlv

object ConverterUtils {

    fun dataToByteString(data: ByteArray?): String {
        if (data == null || 0 == data.size)
            return ""
        val dst = StringBuilder(4 * data.size)
        for (b0 in data) {
            // %02X prints a negative Byte as its unsigned value, so [0x0A, -1] gives "0AFF".
            val s = String.format("%02X", b0)
            dst.append(s)
        }

        return dst.toString()
    }

    fun padWithZeros(dataToPad: String?, neededLength: Int): String? {
        var dataToPad = dataToPad
        if (dataToPad == null)
            return null
        if (dataToPad.length < neededLength) {
            var pad = ""
            for (i in 0 until neededLength - dataToPad!!.length)
                pad += "0"
            dataToPad = pad + dataToPad
        }
        return dataToPad

    }
}
