package workdata

/** WorkManager's work specification, under the package the delayed scheduler names. */
typealias WorkSpec = workmodel.WorkSpec
