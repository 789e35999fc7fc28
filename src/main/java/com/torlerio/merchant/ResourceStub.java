/*
 * Declares an empty final class with no fields or methods.
 */
package com.torlerio.merchant;

public final class ResourceStub {
}
