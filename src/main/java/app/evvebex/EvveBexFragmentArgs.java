/*
 * Holds the one navigation argument for a screen, a topic id, and reads it from an argument Bundle
 * in fromBundle. Equality, hash code and text form all depend only on that single string, so two
 * instances with the same id are equal.
 */
package app.evvebex;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class EvveBexFragmentArgs implements NavArgs {
  public static final Companion Companion = new Companion(null);
  public final String topicId;

  /**
   * Throws IllegalArgumentException when the "topic_id" key is absent and also when it maps to
   * null, so any instance built here has a non-null topicId.
   */
  public static final EvveBexFragmentArgs fromBundle(Bundle bundle) {
    bundle.setClassLoader(EvveBexFragmentArgs.class.getClassLoader());
    if (!bundle.containsKey("topic_id")) {
      throw new IllegalArgumentException("Required argument \"topic_id\" is missing and does not have an android:defaultValue");
    }
    String topicId = bundle.getString("topic_id");
    if (topicId == null) {
      throw new IllegalArgumentException("Argument \"topic_id\" is marked as non-null but was passed a null value.");
    }
    return new EvveBexFragmentArgs(topicId);
  }

  public EvveBexFragmentArgs(String topicId) {
    this.topicId = topicId;
  }

  @Override
  public String toString() {
    return "EvveBexFragmentArgs(topicId=" + this.topicId + ")";
  }

  @Override
  public int hashCode() {
    String topicId = this.topicId;
    // The null branch only matters for instances made directly through the constructor, which does
    // not check its argument.
    return topicId != null ? topicId.hashCode() : 0;
  }

  @Override
  public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof EvveBexFragmentArgs) {
        EvveBexFragmentArgs otherArgs = (EvveBexFragmentArgs) other;
        if (Objects.equals(this.topicId, otherArgs.topicId)) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }

  public static final class Companion {
    public Companion(DefaultConstructorMarker marker) {}
  }
}
