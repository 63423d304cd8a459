// Stand-in for Navigation's deep link (named z_2 in the code), as a type only: it holds no URI pattern.
package app.ui

class z_2
