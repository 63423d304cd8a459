package app.contact

import app.barcode.Email
import app.barcode.PhoneNumber
import app.barcode.PostalAddress

/** A barcode's structured part: a calendar event, a person's name, or a contact built from them. */
class BarcodeDetails {
    val fields: List<String?>
    var start: CalendarDateTime? = null
    var end: CalendarDateTime? = null
    var name: BarcodeDetails? = null
    var phones: List<PhoneNumber> = emptyList()
    var emails: List<Email> = emptyList()
    var addresses: List<String> = emptyList()
    var urls: List<PostalAddress> = emptyList()

    /** A calendar event: summary, description, location, organizer, status, start and end. */
    constructor(summary: String?, description: String?, location: String?, organizer: String?, status: String?,
                start: CalendarDateTime?, end: CalendarDateTime?) {
        fields = listOf(summary, description, location, organizer, status)
        this.start = start
        this.end = end
    }

    /** A person's name: formatted name, pronunciation, prefix, first, middle, last and suffix. */
    constructor(formattedName: String?, pronunciation: String?, prefix: String?, first: String?, middle: String?,
                last: String?, suffix: String?) {
        fields = listOf(formattedName, pronunciation, prefix, first, middle, last, suffix)
    }

    /** A contact: name, organization, title, phones, e-mails, address lines and links. */
    constructor(name: BarcodeDetails?, organization: String?, title: String?, phones: List<PhoneNumber>, emails: List<Email>,
                addresses: List<String>, urls: List<PostalAddress>) {
        fields = listOf(organization, title)
        this.name = name
        this.phones = phones
        this.emails = emails
        this.addresses = addresses
        this.urls = urls
    }
}
