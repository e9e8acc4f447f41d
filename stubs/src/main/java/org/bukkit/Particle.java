// Stand-in for the Bukkit API (no registry here serves it): particle kinds.
package org.bukkit;

public enum Particle { PORTAL }
