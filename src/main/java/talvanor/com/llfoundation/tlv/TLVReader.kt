package talvanor.com.llfoundation.tlv

import java.io.ByteArrayInputStream

/**
 * Each record is one tag byte, one length byte (0..255), then that many value bytes.
 */
class TLVReader(private val message: ByteArray) {

    /**
     * Parses the message and returns a list of tag - value pairs
     *
     * @return a List of TagValue pairs
     */
    fun parse(): List<TagValue> {
        val res = ArrayList<TagValue>()
        var readLength: Int
        val `is` = ByteArrayInputStream(message)
        while (`is`.available() > 0) {
            val tv = TagValue()
            tv.tag = `is`.read()
            tv.length = `is`.read()
            if (tv.length < 0)
                break
            tv.value = ByteArray(tv.length)
            readLength = if (tv.length == 0) 0 else `is`.read(tv.value, 0, tv.length)
            // If the message ends before a record's full value, that record is dropped.
            if (readLength == tv.length)
                res.add(tv)
        }
        return res
    }

    /**
     * Helper entity class to store tag - value pairs
     */
    inner class TagValue {
        var tag: Int = 0
        var length: Int = 0
        var value: ByteArray? = null
    }
}
