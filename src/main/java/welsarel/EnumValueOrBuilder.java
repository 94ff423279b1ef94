/*
 * Read-only view of an enum value message in protobuf lite form: its name as text and as bytes,
 * its number, and its options read one by index or as a whole list.
 */
package welsarel;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Option;

import java.util.List;

public abstract interface EnumValueOrBuilder
  extends MessageLiteOrBuilder
{
  @Override
  public abstract MessageLite getDefaultInstanceForType();
  
  public abstract String getName();
  
  public abstract ByteString getNameBytes();
  
  public abstract int getNumber();
  
  public abstract Option getOptions(int paramInt);
  
  public abstract int getOptionsCount();
  
  public abstract List<Option> getOptionsList();
  
  @Override
  public abstract boolean isInitialized();
}
