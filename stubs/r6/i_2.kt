// Stand-in for Navigation Compose's navigator (named i_2 in the code).
package r6

class i_2
