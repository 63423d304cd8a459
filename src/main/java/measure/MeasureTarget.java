package measure;

/** A child to be measured; measuring it under packed constraints gives what is placed. */
public interface MeasureTarget {
    Object measureWith(long constraints);
}
