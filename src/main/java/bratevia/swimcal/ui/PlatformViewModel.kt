/*
 * Declares an empty open class that other classes can extend.
 */
package bratevia.swimcal.ui

open class PlatformViewModel
