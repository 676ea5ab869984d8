// Stand-in for the host platform's custom settings of a home page card.
package kd.scmc.msmob.pojo;

public class CardData {
}
