package pelvatec.orderitemplannedqty;

import static org.junit.Assert.*;

import java.util.*;
import java.util.concurrent.*;

import n_planning_tool_dtos.orderitemplannedqty.PlannedQtyUpdateDTOs;

import nsp_kafka_interface.kafka.messages.consumer.*;

import org.junit.Test;

import play.libs.F;

import scala.concurrent.*;
import scala.concurrent.duration.Duration;
import scala.util.Left;

import util.Configurations;

public class AbstractAggregatedPlannedQtyKafkaListenerTest {
    private static final String UPDATE = "{\"orderItemId\":\"A-1\",\"plannedQty\":40}";
    private final MessageConsumerFactory factory = new MessageConsumerFactory();
    private final List<PlannedQtyUpdateDTOs.PlannedQtyUpdateDTO> received = new ArrayList<>();
    private int failures;
    private final AbstractAggregatedPlannedQtyKafkaListener listener = new AbstractAggregatedPlannedQtyKafkaListener(factory) {
        @Override
        protected CompletionStage<F.Either<MessageProcessingFailed, MessageProcessingSuccessful>> onAggregatedPlannedQtyUpdate(PlannedQtyUpdateDTOs.PlannedQtyUpdateDTO update) {
            received.add(update);
            // The post-decrement means failures = 1 rejects only the first call: 1 > 0 gives Left,
            // and the next check, 0 > 0, gives Right. The anonymous failure is not
            // MessageNotRecognized, so the factory retries it.
            return CompletableFuture.completedFuture(failures-- > 0
                    ? F.Either.Left(new MessageProcessingFailed() {}) : F.Either.Right(new MessageProcessingSuccessful()));
        }
    };

    private void publish(String message) throws Exception {
        factory.publish(AggregatedPlannedQtyUpdateKafkaStream.aggregatedPlannedQtyUpdateKafkaTopic, message);
    }

    @Test
    public void publishedUpdateReachesTheHandler() throws Exception {
        publish(UPDATE);
        assertEquals(1, received.size());
        assertEquals("A-1", received.get(0).orderItemId);
        assertEquals(40, received.get(0).plannedQty);
    }

    @Test
    public void messageThatIsNoJsonIsNotRecognized() throws Exception {
        // onMessageReceived is called directly rather than through publish. A string that is not
        // JSON must complete with Left(MessageNotRecognized) without reaching the handler.
        assertEquals(Left.apply(MessageNotRecognized$.MODULE$),
                Await.result(listener.onMessageReceived("oops", ExecutionContext.global()), Duration.Inf()));
        assertTrue(received.isEmpty());
    }

    @Test
    public void failedUpdateIsHandedAgainAfterFiveSeconds() throws Exception {
        failures = 1;
        long start = System.nanoTime();
        publish(UPDATE);
        // One rejection causes one wait before the second delivery. publish therefore returns no
        // earlier than five seconds (5_000_000_000 ns) after start, and the handler has seen the
        // update twice.
        assertTrue(System.nanoTime() - start >= 5_000_000_000L);
        assertEquals(2, received.size());
    }

    @Test
    public void groupIdsShareTheBaseAndDifferPerInstance() {
        var first = listener.listenerConfig();
        // The base group id is the literal prefix plus the configured application-title. Each
        // instance id must extend the base with an underscore suffix, and two calls to
        // listenerConfig must give different instance ids.
        String base = "planned-qty-update_v1_" + Configurations.getString("application-title");
        assertEquals(base, first.baseGroupId());
        assertTrue(first.instanceGroupId().startsWith(base + "_"));
        assertNotEquals(first.instanceGroupId(), listener.listenerConfig().instanceGroupId());
    }

    @Test(expected = IllegalStateException.class)
    public void exhaustedRetriesAreAnIllegalState() {
        listener.onRetriesExhausted();
    }
}
