package app.installations;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.UUID;

/**
 * Basic Generator for Firebase Installations Id.
 */
public final class FidGenerator {

  private static final byte FID_HEADER_BITS = Byte.parseByte("01110000", 2);
  private static final byte FID_LOW_MASK = Byte.parseByte("00001111", 2);

  /**
   * Forms a 22 character FID from a random UUID.
   *
   * @return FID
   */
  public static String generateFid() {
    UUID uuid = UUID.randomUUID();

    // Sixteen bytes hold the UUID; the seventeenth is a spare slot for the copied first byte.
    ByteBuffer buffer = ByteBuffer.wrap(new byte[17]);
    buffer.putLong(uuid.getMostSignificantBits());
    buffer.putLong(uuid.getLeastSignificantBits());

    byte[] uuidBytes = buffer.array();

    // Copy the first byte to the end, then keep only its low bits under the FID header bits
    uuidBytes[16] = uuidBytes[0];
    // Forces the top four bits to 0111 and keeps the low four, so 0xA5 becomes 0x75.
    uuidBytes[0] = (byte) (FID_HEADER_BITS | (FID_LOW_MASK & uuidBytes[0]));

    String fid = new String(Base64.encode(uuidBytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING), Charset.defaultCharset());

    // Twenty-two characters carry 132 bits: all 16 UUID bytes plus the high four bits of the
    // copied byte.
    return fid.substring(0, 22);
  }
}
