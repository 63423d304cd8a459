package ui.functions

/** The receiver of a layout's content lambda, which UnitFunction1 checks its argument against. */
interface ContentScope
