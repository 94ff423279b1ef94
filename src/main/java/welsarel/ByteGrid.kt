package welsarel

/** A width x height grid of byte cells, stored as rows: cells[y][x]. */
class ByteGrid(@JvmField val width: Int, @JvmField val height: Int) {
    @JvmField
    val cells: Array<ByteArray> = Array(height) { ByteArray(width) }
}
