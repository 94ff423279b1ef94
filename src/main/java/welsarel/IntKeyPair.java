/*
 * Glide cache key that pairs another key with an int salt, so one source can have separate cache
 * entries. The disk key digest, equality and hash all combine both parts.
 */
package welsarel;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Util;

public final class IntKeyPair implements Key {

  public final Key key;
  public final int salt;

  public IntKeyPair(int salt, Key key) {
    this.salt = salt;
    this.key = key;
  }

  @Override
  public final void updateDiskCacheKey(MessageDigest messageDigest) {
    this.key.updateDiskCacheKey(messageDigest);
    // The salt is appended as four big-endian bytes after the wrapped key's digest input, so a
    // salt of 1 adds 00 00 00 01 and gives a different disk key than salt 0.
    messageDigest.update(ByteBuffer.allocate(4).putInt(this.salt).array());
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj instanceof  IntKeyPair) {
      IntKeyPair other = (IntKeyPair)obj;
      // Equality needs both an equal salt and an equal wrapped key, matching the hashCode below.
      return this.salt == other.salt && this.key.equals(other.key);
    } else {
      return false;
    }
  }

  @Override
  public final int hashCode() {
    return Util.hashCode(this.key, this.salt);
  }
}
