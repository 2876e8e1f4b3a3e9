/*
 * Encodes and decodes TLV records that have a one-byte tag and a one-byte length. The companion's
 * static functions only forward to the private Implementation object. Each write overload turns
 * its input (hex text, one byte, or a Long) into a byte array and ends in the byte-array write,
 * which emits tag, length, then value. read walks a message the other way and returns only the
 * records whose value could be read in full. Values must be at most 255 bytes, since the length
 * occupies a single byte.
 */
package talvanor.com.llfoundation.tlv

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.nio.ByteBuffer

class TLVUtils {
    /**
     * Holds one decoded record; tag and length come from unsigned single-byte reads, so they are 0
     * to 255, and value holds exactly length bytes.
     */
    class TagValue {
        var tag: Int = 0
        var value: ByteArray? = null
        var length: Int = 0
    }

    companion object {

        @Throws(IOException::class)
        @JvmStatic fun read(message: ByteArray): List<TagValue> {
            return Implementation.read(message)
        }

        @Throws(IOException::class)
        @JvmStatic fun write(tag: Byte, value: ByteArray): ByteArray {
            return Implementation.write(tag,value)
        }

        @Throws(Throwable::class)
        @JvmStatic fun writeWithPadding(tag: Byte, value: Long, maxLength: Int): ByteArray {
            return Implementation.writeWithPadding(tag,value,maxLength)
        }

        @Throws(IOException::class)
        @JvmStatic fun write(tag: Byte, value: String): ByteArray {
            return Implementation.write(tag,value)
        }

        @Throws(IOException::class)
        @JvmStatic fun writeWithPadding(tag: Byte, value: String, maxLength: Int): ByteArray {
            return Implementation.writeWithPadding(tag,value,maxLength)
        }

        @Throws(IOException::class)
        @JvmStatic fun write(tag: Byte, value: Byte): ByteArray {
            return Implementation.write(tag,value)
        }

        @Throws(Throwable::class)
        @JvmStatic fun longToByteArray(value: Long, byteLength: Int): ByteArray {
            return Implementation.longToBytes(value,byteLength)
        }

        @JvmStatic fun intToByteArray(value: Int, byteLength: Int): ByteArray {
            return Implementation.intToByteArray(value,byteLength)
        }
    }

    private object Implementation {
        /**
         * Parses the message and returns a list of tag - value pairs
         *
         * @return a List of TagValue pairs
         */
        fun read(message: ByteArray): List<TagValue> {
            val res = ArrayList<TagValue>()

            var readLength: Int

            // Each pass reads a tag byte and a length byte. A length of -1 means the message ended
            // right after a lone tag, so the loop stops. A record whose value is cut short is not
            // added, and because that read used up the remaining bytes, the loop then ends.
            ByteArrayInputStream(message).use { `is` ->
                while (`is`.available() > 0) {
                    val tv = TagValue()
                    tv.tag = `is`.read()
                    tv.length = `is`.read()
                    if (tv.length < 0)
                        break
                    tv.value = ByteArray(tv.length)
                    // Zero length is handled separately because, at the very end of the message,
                    // the stream's read returns -1 rather than 0, which would drop an empty final
                    // record.
                    readLength = if (tv.length == 0) 0 else `is`.read(tv.value, 0, tv.length)
                    if (readLength == tv.length) res.add(tv)
                }
            }
            return res
        }

        /**
         * Outputs the tag and value data into a new byte array which contains
         * input tag and length in the first two bytes and the value in the following bytes
         *
         * @param tag
         * @param value
         * @return a new byte array
         */
        fun write(tag: Byte, value: ByteArray): ByteArray {
            var output: ByteArray
            ByteArrayOutputStream().use { outputStream ->
                outputStream.write(tag.toInt())
                // write(Int) keeps only the low eight bits of the size, so the length byte matches
                // the value only for sizes up to 255.
                outputStream.write(value.size)
                outputStream.write(value)
                output = outputStream.toByteArray()
            }
            return output
        }

        fun write(tag: Byte, value: Byte): ByteArray {
            val data = ByteArray(1)
            data[0] = value
            return write(tag, data)
        }

        /**
         * The Long is left-padded with zero bytes to maxLength, e.g. 5 with maxLength 3 gives 00
         * 00 05; longToBytes throws IOException if the value needs more bytes than that.
         */
        fun writeWithPadding(tag: Byte, value: Long, maxLength: Int): ByteArray {
            val data = longToBytes(value, maxLength)
            return write(tag, data)
        }

        /**
         * The decoded bytes are placed left-aligned in exactly maxLength bytes. Shorter input is
         * zero-filled on the right and longer input is cut off, e.g. "12AB" with maxLength 4 gives
         * 12 AB 00 00.
         */
        fun writeWithPadding(tag: Byte, value: String, maxLength: Int): ByteArray {
            val hexBytes = hexStringToByteArray(value)
            val lengthOfTag = maxLength
            val result = ByteArray(lengthOfTag)

            for (i in 0 until lengthOfTag) {
                result[i] = if (i < hexBytes.size) hexBytes[i] else 0
            }
            return write(tag, result)
        }

        fun write(tag: Byte, value: String): ByteArray {
            val data = hexStringToByteArray(value)
            return write(tag, data)

        }

        /**
         * Each pair of characters becomes one byte, high digit first, so "0AFF" gives [0x0A,
         * 0xFF]. The input needs an even length; with an odd length, the final character's missing
         * partner is indexed and an exception is thrown.
         */
        fun hexStringToByteArray(s: String): ByteArray {
            var irgendwas = 0
            val len = s.length
            val data = ByteArray(len / 2)
            while (irgendwas < len) {
                data[irgendwas / 2] = ((Character.digit(s[irgendwas], 16) shl 4) + Character.digit(s[irgendwas + 1], 16)).toByte()
                irgendwas += 2
            }
            return data
        }

        // Only the lowest byte of the value is stored, in the last position
        fun intToByteArray(x: Int, byteLength: Int): ByteArray {
            val bArray = ByteArray(byteLength)
            bArray[bArray.lastIndex] = x.toByte()
            return bArray
        }

        // Only the lowest byte of the value is stored, in the last position
        fun longToByteArray(x: Long, byteLength: Int): ByteArray {
            val bArray = ByteArray(byteLength)
            bArray[bArray.lastIndex] = x.toInt().toByte()
            return bArray
        }

        /**
         * Produces the big-endian form of x trimmed to byteLength bytes. Below 8, every dropped
         * leading byte must be zero, otherwise IOException is thrown: 0x1234 with byteLength 2
         * gives 12 34, while 0x10000 fails at its 01 byte. Any negative x fails this check,
         * because its top byte is nonzero. For byteLength of 8 or more, the full 8-byte form is
         * returned.
         */
        @Throws(IOException::class)
        fun longToBytes(x: Long, byteLength: Int): ByteArray {
            val buffer = ByteBuffer.allocate(8)
            buffer.putLong(0, x)
            val buffer2 = ByteBuffer.allocate(byteLength)
            val buffer3 = buffer.array()
            if (byteLength < 8) {
                val vorne = 8 - byteLength // 8 Bytes sind 64bit, Long hat immer 64 bit, Anzahl LeadingZeros=vorne
                for (i in 0..7) {
                    if (buffer3[i] != 0.toByte() && i < vorne) // Zahl wird weggekuerzt
                        throw IOException()
                    else if (i >= vorne)
                        buffer2.put(buffer3[i])
                }
                return buffer2.array()
            } else {
                longToByteArray(x,byteLength)
                return buffer.array()
            }
        }
    }

}
