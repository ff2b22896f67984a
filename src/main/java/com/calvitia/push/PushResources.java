/*
 * Groups fixed integer resource IDs into nested classes by resource kind, so that code can refer
 * to them as PushResources.layout.res_7f0300e0 and the like; nothing here computes a value.
 */
package com.calvitia.push;

/**
 * Each field's name is its value written in hexadecimal: 0x7f0a00e2 works out to 2130706432 +
 * 655360 + 226 = 2131362018. A changed value therefore needs a matching rename, or the name will
 * no longer match the number.
 */
public final class PushResources {
    /**
     * Within one nested class every value shares its upper two hex bytes, for example 0x7f0a for
     * style and 0x7f0f for id, and only the low two bytes tell the entries apart.
     */
    public static final class style {
        public static final int res_7f0a00e2 = 2131362018;
        public static final int res_7f0a0199 = 2131362201;
    }
    public static final class string {
        public static final int res_7f080057 = 2131230807;
    }
    public static final class raw {
        public static final int res_7f070001 = 2131165185;
    }
    public static final class layout {
        public static final int res_7f0300e0 = 2130903264;
        public static final int res_7f03011a = 2130903322;
        public static final int res_7f03011b = 2130903323;
    }
    /**
     * The id entries are listed out of numeric order and span 0x7f0f0379 (2131690361) to
     * 0x7f0f0454 (2131690580). Fields are looked up by name, so their order carries no meaning.
     */
    public static final class id {
        public static final int res_7f0f03aa = 2131690410;
        public static final int res_7f0f03ac = 2131690412;
        public static final int res_7f0f03a9 = 2131690409;
        public static final int res_7f0f0382 = 2131690370;
        public static final int res_7f0f037a = 2131690362;
        public static final int res_7f0f037c = 2131690364;
        public static final int res_7f0f03a0 = 2131690400;
        public static final int res_7f0f0386 = 2131690374;
        public static final int res_7f0f03a4 = 2131690404;
        public static final int res_7f0f03a5 = 2131690405;
        public static final int res_7f0f03a2 = 2131690402;
        public static final int res_7f0f0387 = 2131690375;
        public static final int res_7f0f03a1 = 2131690401;
        public static final int res_7f0f038a = 2131690378;
        public static final int res_7f0f037b = 2131690363;
        public static final int res_7f0f037d = 2131690365;
        public static final int res_7f0f039e = 2131690398;
        public static final int res_7f0f037e = 2131690366;
        public static final int res_7f0f0380 = 2131690368;
        public static final int res_7f0f037f = 2131690367;
        public static final int res_7f0f0381 = 2131690369;
        public static final int res_7f0f0383 = 2131690371;
        public static final int res_7f0f0384 = 2131690372;
        public static final int res_7f0f0385 = 2131690373;
        public static final int res_7f0f03a8 = 2131690408;
        public static final int res_7f0f0379 = 2131690361;
        public static final int res_7f0f044f = 2131690575;
        public static final int res_7f0f038f = 2131690383;
        public static final int res_7f0f038e = 2131690382;
        public static final int res_7f0f0451 = 2131690577;
        public static final int res_7f0f0452 = 2131690578;
        public static final int res_7f0f044d = 2131690573;
        public static final int res_7f0f0450 = 2131690576;
        public static final int res_7f0f0453 = 2131690579;
        public static final int res_7f0f044e = 2131690574;
        public static final int res_7f0f0454 = 2131690580;
        public static final int res_7f0f039d = 2131690397;
        public static final int res_7f0f039c = 2131690396;
        public static final int res_7f0f0394 = 2131690388;
        public static final int res_7f0f0393 = 2131690387;
        public static final int res_7f0f0391 = 2131690385;
        public static final int res_7f0f038c = 2131690380;
        public static final int res_7f0f0398 = 2131690392;
        public static final int res_7f0f039b = 2131690395;
        public static final int res_7f0f0396 = 2131690390;
        public static final int res_7f0f0395 = 2131690389;
        public static final int res_7f0f0397 = 2131690391;
        public static final int res_7f0f0399 = 2131690393;
        public static final int res_7f0f039a = 2131690394;
        public static final int res_7f0f0392 = 2131690386;
        public static final int res_7f0f0389 = 2131690377;
        public static final int res_7f0f0388 = 2131690376;
        public static final int res_7f0f038b = 2131690379;
        public static final int res_7f0f038d = 2131690381;
        public static final int res_7f0f0390 = 2131690384;
        public static final int res_7f0f03a6 = 2131690406;
        public static final int res_7f0f03ab = 2131690411;
        public static final int res_7f0f039f = 2131690399;
        public static final int res_7f0f03a3 = 2131690403;
        public static final int res_7f0f03a7 = 2131690407;
    }
    public static final class drawable {
        public static final int res_7f020138 = 2130837816;
        public static final int res_7f020139 = 2130837817;
        public static final int res_7f0202c5 = 2130838213;
    }
}
