// Stand-in for Navigation's deep link (named z_2 in the code): the URI pattern it matches.
package app.ui

class z_2
