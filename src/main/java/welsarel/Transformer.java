package welsarel;

public interface Transformer {
    Element transform(Element element);
}
