package viewtime

/** The timeline controller's name for the feature toggle that the locator hands it. */
typealias TimelineViewTimeGenerator = app.flags.FeatureToggle
