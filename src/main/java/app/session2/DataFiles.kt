package app.session2

/** The name of the session data file (data.zip when zipped, else data.txt), prepared at the session start. */
object DataFiles {
    @JvmField
    var dataFileName: String = "data.txt"

    @JvmStatic
    fun prepareDataFile(name: String) {
        dataFileName = name
    }
}
