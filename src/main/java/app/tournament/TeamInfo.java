/*
 * Mutable holder of a team's ticket link; the link is null until setTicketUrl is called.
 */
package app.tournament;

/**
 * Team details from team.php; the ticket link drives the team screen's ticket menu item.
 */
public class TeamInfo {
    private String ticketUrl;

    public String getTicketUrl() {
        return ticketUrl;
    }

    public void setTicketUrl(String ticketUrl) {
        this.ticketUrl = ticketUrl;
    }
}
