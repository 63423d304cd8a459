package com.uxcam.screenaction.compose

/** The screen-action module's Compose tree reader; built by reflection only when Compose is present. */
class RadiographyFork
