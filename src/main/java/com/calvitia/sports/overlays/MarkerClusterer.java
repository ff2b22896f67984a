package com.calvitia.sports.overlays;

public class MarkerClusterer {}
