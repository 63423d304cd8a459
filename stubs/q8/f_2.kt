// Stand-in for WorkManager's WorkSpec under its short name (androidx.work, an AAR).
package q8

typealias f_2 = workmodel.WorkSpec
