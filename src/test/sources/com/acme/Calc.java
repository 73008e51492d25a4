package com.acme;

import java.util.List;

/**
 * Adds numbers.
 */
public class Calc {

  /** The weight, {@code a<b}. */
  private double weight;
  /** The tags. */
  private List<String> tags;
  /** Read only. */
  private int count;

  /**
   * Adds two numbers.
   *
   * @param a the first number
   * @param b
   * @return the sum
   * @throws IllegalArgumentException when a is negative
   * @throws ArithmeticException
   */
  public static int add(int a, String b) {
    return a;
  }

  /** Not listed. */
  public int twice(int a) {
    return 2 * a;
  }

  public double getWeight() {
    return weight;
  }

  public void setWeight(double weight) {
    this.weight = weight;
  }

  public List<String> getTags() {
    return tags;
  }

  public void setTags(List<String> tags) {
    this.tags = tags;
  }

  public int getCount() {
    return count;
  }
}
