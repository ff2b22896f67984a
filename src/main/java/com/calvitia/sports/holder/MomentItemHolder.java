package com.calvitia.sports.holder;

public class MomentItemHolder {}
