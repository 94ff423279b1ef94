/*
 * Immutable key and value string pair with value-based equality, hashing and a readable toString.
 */
package welsarel;

public final class CustomAttribute extends KeyValueAttribute {
   public final String key;
   public final String value;

   public CustomAttribute(String key, String value) {
      this.key = key;
      this.value = value;
   }

   public boolean equals(Object other) {
      if (other == this) {
         return true;
      }

      if (other instanceof KeyValueAttribute) {
         CustomAttribute attribute = (CustomAttribute)(KeyValueAttribute)other;
         // Key and value are dereferenced here and in hashCode, so both must be non-null.
         if (this.key.equals(attribute.key) && this.value.equals(attribute.value)) {
            return true;
         }
      }

      return false;
   }

   public int hashCode() {
      // Computes ((key.hashCode() ^ 1000003) * 1000003) ^ value.hashCode(), so equal pairs give
      // equal hashes.
      return (this.key.hashCode() ^ 1000003) * 1000003 ^ this.value.hashCode();
   }

   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("CustomAttribute{key=");
      builder.append(this.key);
      builder.append(", value=");
      return ExceptionFormatter.appendAll(builder, this.value, "}");
   }
}
