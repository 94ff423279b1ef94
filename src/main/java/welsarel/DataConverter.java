/*
 * Contract that reports a data class and converts an object to ConvertedData.
 */
package welsarel;

public interface DataConverter {
    Class getDataClass();

    ConvertedData toResult(Object obj);
}
