package welsarel;

import com.google.protobuf.ByteString;
import com.google.protobuf.Option;

import java.util.List;

/**
 * Read view of an enum value shared by the message and its builder: name, number and options.
 */
public abstract interface EnumValueOrBuilder
  extends MessageOrBuilderBase
{
  @Override
  public abstract MessageBase getDefaultInstanceForType();
  
  public abstract String getName();
  
  public abstract ByteString getNameBytes();
  
  public abstract int getNumber();
  
  /**
   * The index must be below getOptionsCount().
   */
  public abstract Option getOptions(int paramInt);
  
  public abstract int getOptionsCount();
  
  public abstract List<Option> getOptionsList();
  
  @Override
  public abstract boolean isInitialized();
}
