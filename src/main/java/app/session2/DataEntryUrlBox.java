package app.session2;

/**
 * Data entry 'url ' of a data reference box; registered by type in DataReferenceBox.
 */
public abstract class DataEntryUrlBox extends SampleEntryBox {
}
