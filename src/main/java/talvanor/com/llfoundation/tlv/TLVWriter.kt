/*
 * Builds one TLV record from text inputs. Tag and length are decimal strings parsed as signed
 * bytes, so values above 127 fail to parse. The value is either hex text or a Long encoded
 * big-endian into length bytes. Each transform checks that the encoded value has exactly length
 * bytes; it then returns tag, length and value concatenated, and otherwise throws IOException.
 */
package talvanor.com.llfoundation.tlv

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.nio.ByteBuffer

object TLVWriter {

    @Throws(IOException::class, Throwable::class)
    fun transform(tag: String, length: String, value: String): ByteArray {
        val stream = ByteArrayOutputStream()
        stream.write(java.lang.Byte.parseByte(tag).toInt())
        stream.write(java.lang.Byte.parseByte(length).toInt())
        val bytes = hexStringToByteArray(value)
        // "12AB" with length "2" passes this check; with length "3" it throws.
        if (bytes.size != Integer.parseInt(length))
            throw IOException()
        stream.write(bytes)

        val result = stream.toByteArray()
        stream.close()

        return result
    }

    @Throws(IOException::class, Throwable::class)
    fun transform(tag: String, length: String, value: Long?): ByteArray {
        val stream = ByteArrayOutputStream()
        stream.write(java.lang.Byte.parseByte(tag).toInt())
        stream.write(java.lang.Byte.parseByte(length).toInt())
        val bytes = value?.let { longToBytes(it, Integer.parseInt(length)) }
        // A length above 8 always throws here, because longToBytes then returns only 8 bytes.
        if (bytes!!.size != Integer.parseInt(length))
            throw IOException()
        stream.write(bytes)

        val result = stream.toByteArray()
        stream.close()

        return result
    }

    fun hexStringToByteArray(s: String): ByteArray {
        var x = 0
        val len = s.length
        val data = ByteArray(len / 2)
        while (x < len) {
            data[x / 2] = ((Character.digit(s[x], 16) shl 4) + Character.digit(s[x + 1], 16)).toByte()
            x += 2
        }
        return data
    }

    /**
     * Trims the same way as TLVUtils: 255 with byteLength 1 gives FF, while 256 throws because its
     * 01 byte would be dropped.
     */
    @Throws(IOException::class, Throwable::class)
    fun longToBytes(x: Long, byteLength: Int): ByteArray {
        val buffer = ByteBuffer.allocate(8)
        buffer.putLong(0, x)
        val buffer2 = ByteBuffer.allocate(byteLength)
        val buffer3 = buffer.array()
        if (byteLength < 8) {
            val vorne = 8 - byteLength // 8 Bytes sind 64bit, Long hat immer 64 bit, Anzahl LeadingZeros=vorne
            (0..7).forEach { i ->
                if (buffer3[i] != 0.toByte() && i < vorne)
                    throw IOException()
                else if (i >= vorne)
                    buffer2.put(buffer3[i])
            }
            return buffer2.array()
        }
        else
            return buffer3
    }

}
