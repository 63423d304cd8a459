package app.factory;

/** Makes an instance of one type, as the JSON reader asks for it. */
public interface InstanceFactory {
    Object create();
}
