/*
 * Reads per-sample sizes one by one from a table of 8- or 16-bit entries, other widths being read
 * as 4-bit entries; getFixedSampleSize reports -1, so every size comes from readNextSampleSize.
 */
package welsarel;

public final class SampleSizeTableReader implements SampleSizeSource {
      public final Object stream;
      public final int bitsPerSample;
      public final int sampleCount;
      public int nibbleIndex;
      public int lastByte;

      public SampleSizeTableReader(int kind, int sampleCount, int bitsPerSample, int nibbleIndex, int lastByte, byte[] data) {
         this.sampleCount = sampleCount;
         this.bitsPerSample = bitsPerSample;
         this.nibbleIndex = nibbleIndex;
         this.lastByte = lastByte;
         this.stream = data;
      }

      public SampleSizeTableReader(AtomBox atom) {
         Object data = atom.data;
         this.stream = data;
         ((ByteReader) data).skipBytes(12);
         this.bitsPerSample = ((ByteReader) data).readUnsignedIntToInt() & 255;
         this.sampleCount = ((ByteReader) data).readUnsignedIntToInt();
      }

      public int getFixedSampleSize() {
         return -1;
      }

      public int getSampleCount() {
         return this.sampleCount;
      }

      /**
       * Consumes the stream and nibble state, so calls must follow table order.
       */
      public int readNextSampleSize() {
         ByteReader buffer = (ByteReader) this.stream;
         int bits = this.bitsPerSample;
         if (bits == 8) {
            return buffer.readUnsignedByte();
         } else if (bits == 16) {
            return buffer.readUnsignedShort();
         } else {
            // 4-bit entries: two sample sizes are packed into each byte
            int size = this.nibbleIndex++ % 2;
            if (size == 0) {
               this.lastByte = buffer.readUnsignedByte();
               // For a byte of 90 (binary 0101 1010), the even call returns the high nibble 5 and
               // the next call returns the saved low nibble 10 without reading.
               size = (this.lastByte & 240) >> 4;
            } else {
               size = this.lastByte & 15;
            }

            return size;
         }
      }
   }
